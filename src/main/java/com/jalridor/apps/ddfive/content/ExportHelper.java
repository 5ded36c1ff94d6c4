/*
 * Renders one stored character as a printable sheet. The sheet is either HTML assembled from many
 * string-building section methods or a PDF made by filling the form fields of a template held in
 * the app's raw resources. Both entry points write into a DnD5 folder under the internal files
 * directory. Scalar values such as scores and coins come from the character item's allitems map.
 * Classes, skills, spells, feats, equipment and items come from SQLite tables filtered by the
 * character id argument. Section methods open and close the shared database helper themselves, and
 * the HTML sections rely on being joined in the entry point's fixed order.
 */
package com.jalridor.apps.ddfive.content;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.jalridor.apps.ddfive.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;

/**
 * The character item supplies the name and keyed values, while the characterId argument of each
 * export selects the database rows. The two are not checked against each other, so callers must
 * pass the id that belongs to the item given to the constructor, or the sheet mixes data from two
 * records.
 */
public class ExportHelper {

    /**
     * Source of every value that is not read from a table: name is used for the title, the
     * headings and the output file name, and allitems holds strings under keys such as
     * "str_score", "XP" or "languages". Values are concatenated as stored, so a null value appears
     * as the text null in the HTML.
     */
    private ItemContent.Item character;
    /**
     * Shared connection holder. Each section calls openDataBase, takes the SQLiteDatabase from
     * getDatabase and usually calls close when done. No method can assume the connection is still
     * open after calling another method that touches the database.
     */
    private MySQLiteHelper dbHelper;
    /**
     * Needed for two things only: the internal files directory that holds the exports, and the
     * resources that provide the raw PDF template.
     */
    private final Context context;

    /**
     * Constructor for an export helper
     * @param dbHelper
     */
    public ExportHelper(Context context, MySQLiteHelper dbHelper, ItemContent.Item character) {
        // Only stores the references; nothing is opened or read until an export method runs, so
        // later changes to the character item are seen by the export.
        this.dbHelper=dbHelper;
        this.context=context;
        this.character = character;
    }

    /**
     * Formats saving throw
     * @param score
     * @param proficiencyString
     * @param proficiency
     * @return
     */
    private String formatSavingThrow(String score, String proficiencyString, int proficiency) {
        // Computes the ability modifier as floor((score - 10) / 2), adds the proficiency bonus
        // when the save flag is the string "1", and adds a plus sign only when the total is
        // positive. Example: score "14" with flag "1" and proficiency 2 gives 2 + 2 = "+4"; score
        // "8" with flag "0" gives "-1"; a total of exactly 0 prints "0".
        int result;
        try {
            // The float division keeps the half so that floor rounds downward for odd scores below
            // 10. Score 9 gives -0.5, which floors to -1; integer division would truncate it to 0.
            result = ((int) (java.lang.Math.floor((Integer.parseInt(score) - 10.0f) / 2.0f)));
            // A null flag throws here and lands in the catch together with a null or non-numeric
            // score. Each of these cases gives an empty field instead of aborting the PDF export.
            if (proficiencyString.equals("1")) {
                result += proficiency;
            }
            // Zero and negative values already print in their final form ("0", "-2"), so only
            // positive values need the explicit plus sign.
            if (result > 0) {
                return "+" + result;
            } else {
                return "" + result;
            }
        } catch (Exception e) {

        }

        // Reached only through the catch: a score that is null or not an integer, or a null flag,
        // yields an empty string.
        return "";
    }

    /**
     * Builds the ability box (str, dex, con etc)
     *
     * @return
     */
    private String buildAbilityTable() {

        // Emits the outer layout table, a width row and then opens the row whose first cell holds
        // the ability block. Neither that row nor the outer table is closed here.
        // buildHitPointsTable, which ExportCharacterToHTML emits straight after this method, adds
        // the neighbouring cell and closes both, so the two methods must stay adjacent.
        String html = "";
        html += "\n" +
                "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bgcolor=\"white\">";

        // This empty row only fixes the seven column widths (15, 15, 15, 10, 15, 15 and 15
        // percent, adding up to 100). The rowspan and colspan cells in later rows line up against
        // these widths.
        html += "\n        <tr>";
        html += "\n            <td width=\"15%\"></td>";
        html += "\n            <td width=\"15%\"></td>";
        html += "\n            <td width=\"15%\"></td>";
        html += "\n            <td width=\"10%\"></td>";
        html += "\n            <td width=\"15%\"></td>";
        html += "\n            <td width=\"15%\"></td>";
        html += "\n            <td width=\"15%\"></td>";
        html += "\n        </tr>";

        html += "\n        <tr>";

        // Spans two of the width columns and two rows, so the hit point, AC and initiative cells
        // that follow sit to its right.
        html += "\n            <td rowspan=\"2\" colspan=\"2\" valign=\"top\">";

        //NESTED TABLE  ---------------------
        html += "\n                <table width=\"100%\">";
        // Five header columns: ability name, score, modifier and two temporary columns. The
        // temporary columns stay as empty boxes to be filled in by hand. The widths 28 + 4 × 18
        // add up to 100 percent.
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" width=\"28%\" class=\"v4\">ABILITY";
        html += "\n                            <br>NAME</td>";
        html += "\n                        <td align=\"center\" width=\"18%\" class=\"v4\">ABILITY";
        html += "\n                            <br>SCORE</td>";
        html += "\n                        <td align=\"center\" width=\"18%\" class=\"v4\">ABILITY";
        html += "\n                            <br>MODIFIER</td>";
        html += "\n                        <td align=\"center\" width=\"18%\" class=\"v4\">TEMPORARY";
        html += "\n                            <br>SCORE</td>";
        html += "\n                        <td align=\"center\" width=\"18%\" class=\"v4\">TEMPORARY";
        html += "\n                            <br>MODIFIER</td>";
        html += "\n                    </tr>";

        // Every ability row follows the same pattern: the raw score from "<ability>_score" and the
        // modifier that formatAbilityModifier derives from it. A score of "15" shows 15 and "+2";
        // a null score shows null and an empty modifier.
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>STR</b>";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                character.allitems.get("str_score") + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                formatAbilityModifier(character.allitems.get("str_score")) + "</b>";
        html += "\n                        </td>";
        // The two temporary cells get a thick light grey border and only a line break as content,
        // so they print as blank boxes.
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                    </tr>";


        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>DEX</b>";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                character.allitems.get("dex_score") + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                formatAbilityModifier(character.allitems.get("dex_score")) + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                    </tr>";


        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>CON</b>";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                character.allitems.get("con_score") + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                formatAbilityModifier(character.allitems.get("con_score")) + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                    </tr>";


        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>INT</b>";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                character.allitems.get("int_score") + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                formatAbilityModifier(character.allitems.get("int_score")) + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                    </tr>";

        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>WIS</b>";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                character.allitems.get("wis_score") + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                formatAbilityModifier(character.allitems.get("wis_score")) + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                    </tr>";


        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>CHA</b>";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                character.allitems.get("cha_score") + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                formatAbilityModifier(character.allitems.get("cha_score")) + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        // The ability table ends here and a second table starts at once. This gives the passive
        // perception and inspiration rows a two-column layout instead of the five columns above.
        html += "\n                </table><table width=\"100%\">";

        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>Passive Wisdom (Perception)</b>";
        html += "\n                            <br>";
        html += "\n                        </td>";
        // The stored perception value is printed as is; nothing here derives it from the wisdom
        // score.
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                character.allitems.get("perception") + "</b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>Inspiration</b>";
        html += "\n                            <br>";
        html += "\n                        </td>";
        // Inspiration is likewise printed straight from allitems, whatever text is stored under
        // that key.
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" +
                character.allitems.get("inspiration") + "</b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                </table>";

        //END NESTED TABLE  ---------------------


        html += "\n            </td>";

        return html;
    }

    /**
     * Prepends the Css stylesheet for a given html page
     *
     * @return
     */
    private String buildStylesheet() {
        // Returns one style element whose rules sit inside an HTML comment marker. Each vN class
        // sets Verdana at N points, and each vNw variant adds white text for the black header
        // cells. Other builders refer to these classes by name, for example class="v4" or
        // class="v10w", so renaming a class here means changing those strings as well.
        String html = "";
        html += "<style>\n";

        // The description rules style the div.description blocks that buildSpellsSection uses for
        // languages, personality traits, ideals, bonds, flaws and notes: serif 9pt text with
        // indented paragraphs.
        html += "<!-- div.description {\n";
        html += "    font-family: Times New Roman, Times Roman, serif;\n";
        html += "    font-size: 9pt;\n";
        html += "}\n";
        html += "div.description p {\n";
        html += "    text-indent: 12pt;\n";
        html += "    margin: 6pt 8pt\n";
        html += "}\n";
        html += "div.description table {\n";
        html += "    text-indent: 0pt;\n";
        html += "    margin: 6pt 14pt\n";
        html += "}\n";
        html += "div.description td {\n";
        html += "    font-family: Times New Roman, Times Roman, serif;\n";
        html += "    font-size: 9pt;\n";
        html += "    text-indent: 0pt;\n";
        html += "    padding: 0pt 6pt\n";
        html += "}\n";
        html += "div.description ul {\n";
        html += "    position: relative;\n";
        html += "    top: 0pt;\n";
        html += "    left: -10pt;\n";
        html += "    margin-top: 0pt\n";
        html += "}\n";

        // v4 is the smallest size and is used for column captions such as ABILITY NAME and TOTAL
        // in the ability and hit point tables.
        html += ".v4 {\n";
        html += "    font-family: Verdana;\n";
        html += "    font-size:4pt;\n";
        html += "}\n";

        html += ".v5 {\n";
        html += "    font-family: Verdana;\n";
        html += "    font-size:5pt;\n";
        html += "}\n";

        html += ".v6 {\n";
        html += "    font-family: Verdana;\n";
        html += "    font-size:6pt;\n";
        html += "}\n";

        html += ".v7 {\n";
        html += "    font-family: Verdana;\n";
        html += "    font-size:7pt;\n";
        html += "}\n";

        html += ".v8 {\n";
        html += "    font-family: Verdana;\n";
        html += "    font-size:8pt;\n";
        html += "}\n";

        html += ".v9 {\n";
        html += "    font-family: Verdana;\n";
        html += "    font-size:9pt;\n";
        html += "}\n";

        html += ".v10 {\n";
        html += "    font-family: Verdana;\n";
        html += "    font-size:10pt;\n";
        html += "}\n";

        // White variants are paired with bgcolor="black" cells, for example the weapon name block
        // (v8w), the armor headings (v6w) and the HP, AC and initiative labels (v9w).
        html += ".v6w {\n";
        html += "    font-family: Verdana;\n";
        html += "    font-size:6pt;\n";
        html += "    color:white\n";
        html += "}\n";

        html += ".v8w {\n";
        html += "    font-family: Verdana;\n";
        html += "    font-size:8pt;\n";
        html += "    color:white\n";
        html += "}\n";

        html += ".v9w {\n";
        html += "    font-family: Verdana;\n";
        html += "    font-size:9pt;\n";
        html += "    color:white\n";
        html += "}\n";

        html += ".v10w {\n";
        html += "    font-family: Verdana;\n";
        html += "    font-size:10pt;\n";
        html += "    color:white\n";
        html += "}\n";

        html += ".checkbox {\n";
        html += "    font-family: Wingdings;\n";
        html += "    font-size:10pt;\n";
        html += "    color:black\n";
        html += "}\n";
        // Closes the HTML comment marker opened before the first rule, then the style element
        // itself.
        html += "-->\n";
        html += "</style>\n";

        return html;
    }

    /**
     * Introduces the head of the paper
     *
     * @return
     */
    private String buildHtmlHead() {
        // Opens the html element and a head with a UTF-8 content type, then writes a title that
        // contains the character name. The title element is written after the head closes. The
        // body is opened by buildHeaderSection, and buildFooter closes both body and html.
        String html = "";
        html += "<html>\n";
        html += "<head>\n";
        html += "    <META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n";
        html += "</head>\n";
        html += "<title>Character: " + character.name + "\n";
        html += "</title>\n";

        return html;
    }

    /**
     * Builds the html header
     *
     * @param characterId
     * @return
     */
    private String buildHeaderSection(int characterId) {
        // Builds the top banner: name and player name, then class summary, race, alignment and
        // background, then the level row and the XP row, with an image column on the right.
        // Besides looking up stored values, this method derives three of them: the level, by
        // counting class rows, and the next-level XP threshold and remaining XP, from a per-level
        // table. It also opens the body element.
        String html = "";

        html += "\n <body bgcolor=\"white\">";

        html += "\n" +
                "    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">";
        html += "\n        <tr>";
        html += "\n            <td align=\"left\" valign=\"top\" width=\"80%\">";
        html += "\n                <table cellpadding=\"0\" cellspacing=\"6\" border=\"0\" width=\"100%\" bgcolor=\"white\">";
        html += "\n                    <tr valign=\"bottom\">";
        html += "\n                        <td colspan=\"4\" style=\"border-bottom: 1pt solid black\">";
        html += "\n                            <font face=\"ForgottenUncial, timesnewroman, Verdana\" style=\"font-size:14pt\">" + character.name + "</font>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"4\" style=\"border-bottom: 1pt solid black\">";
        // The player name sits in the second half of the first row, and each half spans four of
        // the eight columns used by the rows below.
        html += "\n                            <font face=\"ForgottenUncial, timesnewroman, Verdana\" style=\"font-size:10pt\">" + character.allitems.get("playername") + "</font>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr valign=\"bottom\">";
        html += "\n                        <td colspan=\"2\">";

        //Determine the level
        //This is derived from the amount of classes and their level

        int character_level = 0;
        //Get a database object for the character
        dbHelper.openDataBase();
        // The connection opened here is not closed by this method; later database sections call
        // openDataBase again themselves before they query.
        SQLiteDatabase db = dbHelper.getDatabase();

        // characterId is an int, so the concatenated text is a plain number. ORDER BY name keeps
        // rows of the same class together, and the counting loop needs that. With the unordered
        // rows Fighter, Wizard, Fighter it would write "Fighter 1 Wizard 2 ".
        String query = "SELECT * FROM player_classes WHERE character=" + characterId + " ORDER BY name";

        Cursor cursor = db.rawQuery(query, null);

        int column_index_name = cursor.getColumnIndex("name");
        int column_index_hp = cursor.getColumnIndex("hp");

        // Collects text such as "Fighter 2 Wizard 1 ": each distinct class name followed by its
        // number of rows. A class's count is written only when the next distinct class starts, or
        // after the loop ends.
        String display_classstring = "";
        int current_number = 1;
        // Trace for the rows Fighter, Fighter, Wizard. Row 1 appends "Fighter " with the count at
        // 1. Row 2 finds Fighter already in the text and raises the count to 2. Row 3 appends "2
        // ", then "Wizard ", and resets the count to 1. After the loop "1 " is added, giving
        // "Fighter 2 Wizard 1 " and a level of 3.
        if (cursor.moveToFirst()) {
            do {
                //For each class, we find the total levels
                character_level++;

                // Every row adds one to the level, whatever its class, so the character level
                // equals the number of class rows.
                String current_class = cursor.getString(column_index_name);
                if (!display_classstring.contains(current_class)) {
                    // For the first class the string still holds its empty starting value, so no
                    // count is written in front of the first name.
                    if (display_classstring != "") {
                        display_classstring += current_number + " ";
                    }
                    display_classstring += current_class + " ";
                    current_number = 1;
                } else {
                    current_number++;
                }

                int current_hp = 0;
                try {
                    current_hp = Integer.parseInt(cursor.getString(column_index_hp));
                } catch (Exception e) {

                }

            } while (cursor.moveToNext());

            // Writes the pending count of the last class, which the loop itself does not write.
            display_classstring += current_number + " ";

            cursor.close();
        }

        // With no class rows the class cell stays empty and the level cell below shows 0.
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\">" + display_classstring + "</font>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"2\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\">" + character.allitems.get("race") + "</font>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"2\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\">" + character.allitems.get("alignment") + "</font>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"2\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\">" + character.allitems.get("background") + "</font>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        html += "\n                        <td colspan=\"2\" style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">";
        html += "\n                                CLASS";
        html += "\n                            </font>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"2\" style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">";
        html += "\n                                RACE";
        html += "\n                            </font>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"2\" style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">";
        html += "\n                                ALIGNMENT";
        html += "\n                            </font>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"2\" style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">";
        html += "\n                                BACKGROUND";
        html += "\n                            </font>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr valign=\"bottom\">";
        html += "\n                        <td>";
        // Only the first of the eight cells in this row is filled, with the derived level. The
        // cells for size, age, gender, height, weight, eyes and hair stay empty for handwriting.
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\">" + character_level + "</font>";
        html += "\n                        </td>";
        html += "\n                        <td>";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
        html += "\n                        </td>";
        html += "\n                        <td>";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
        html += "\n                        </td>";
        html += "\n                        <td>";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
        html += "\n                        </td>";
        html += "\n                        <td>";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
        html += "\n                        </td>";
        html += "\n                        <td>";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
        html += "\n                        </td>";
        html += "\n                        <td>";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
        html += "\n                        </td>";
        html += "\n                        <td>";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        html += "\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">LEVEL</font>";
        html += "\n                        </td>";
        html += "\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">SIZE</font>";
        html += "\n                        </td>";
        html += "\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">AGE</font>";
        html += "\n                        </td>";
        html += "\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">GENDER</font>";
        html += "\n                        </td>";
        html += "\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">HEIGHT</font>";
        html += "\n                        </td>";
        html += "\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">WEIGHT</font>";
        html += "\n                        </td>";
        html += "\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">EYES</font>";
        html += "\n                        </td>";
        html += "\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">HAIR</font>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr valign=\"bottom\">";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\">";
        // Shows the stored XP text unchanged; the next two cells are derived from the level and
        // this value.
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\">" + character.allitems.get("XP") + "</font>";
        html += "\n                        </td>";

        //XP per level, summed up to the current level for the next level amount
        int[] xp_requirement = new int[19];
        // Per-level increments. The loop below adds up the first character_level of them to get
        // the number printed as XP for the next level.
        xp_requirement[0] = 300;
        xp_requirement[1] = 600;
        xp_requirement[2] = 1800;
        xp_requirement[3] = 3800;
        xp_requirement[4] = 7500;
        xp_requirement[5] = 9000;
        xp_requirement[6] = 11000;
        xp_requirement[7] = 14000;
        xp_requirement[8] = 16000;
        xp_requirement[9] = 21000;
        xp_requirement[10] = 15000;
        xp_requirement[11] = 20000;
        xp_requirement[12] = 20000;
        xp_requirement[13] = 25000;
        xp_requirement[14] = 30000;
        xp_requirement[15] = 30000;
        xp_requirement[16] = 40000;
        xp_requirement[17] = 40000;
        xp_requirement[18] = 50000;

        // Example: level 3 gives 300 + 600 + 1800 = 2700, and level 0 (no class rows) gives 0. The
        // i < 19 guard keeps the index inside the 19-entry array, so any level above 19 sums all
        // 19 entries.
        int xp_needed = 0;
        for (int i = 0; i < character_level && i < 19; i++) {
            xp_needed += xp_requirement[i];
        }

        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\">" + xp_needed + "</font>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\">";

        try {
            // Remaining XP is the threshold minus the current XP. With 2700 needed and XP "900"
            // the cell shows 1800; a negative result is printed with its sign. A missing or
            // non-numeric XP makes parseInt throw, and the catch writes an empty cell so the row
            // keeps its column count.
            html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\">" + (xp_needed - Integer.parseInt(character.allitems.get("XP"))) + "</font>";
        } catch (Exception e) {
            html += "\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
        }

        html += "\n                        </td>";
        // The last five columns merge into one bordered box captioned In Game XP Gained, so this
        // row also covers the eight columns of the rows above.
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" colspan=\"5\"></td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">Current XP</font>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">XP for Next Level</font>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">XP Remaining</font>";
        html += "\n                        </td>";
        html += "\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\" align=\"center\" colspan=\"5\">";
        html += "\n                            <font face=\"Verdana\" style=\"font-size:7pt\">In Game XP Gained</font>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                </table>";

        html += "\n            </td>";
        // The right-hand 20 percent column holds a fixed 150 by 150 image loaded from a remote
        // https address, so it only renders when the viewer can reach that address.
        html += "\n            <td align=\"left\" valign=\"top\" width=\"20%\">";
        html += "\n                <img src=\"https://sheet-vendor.example/forum/img/logo.png\" width=\"150\" height=\"150\" style=\"border:2px; border: 2pt solid black\">";
        html += "\n            </td>";
        html += "\n        </tr>";
        html += "\n    </table>";

        return html;
    }

    /**
     * Builds the spells section for the export
     *
     * @param characterId
     * @return
     */
    private String buildSpellsSection(int characterId) {

        // Builds the spells block, then the languages, personality traits, ideals, bonds, flaws
        // and notes panels. It first checks whether the character has any spell rows. With none it
        // returns an empty string, and because the panels are only built after that check, they
        // are absent from the HTML as well.
        String html = "";

        //Open a database and get a cursor to the spells for this character
        dbHelper.openDataBase();
        SQLiteDatabase db = dbHelper.getDatabase();
        // This first query only decides whether there is anything to show; the rows are fetched
        // again by the narrower queries below.
        String skills = "SELECT *  FROM player_spells WHERE character=" + characterId;

        Cursor cursor1 = db.rawQuery(skills, null);

        //If we do not have spells for this character, we fill it with emptyness
        if (cursor1.getCount() == 0) {
            // Both the cursor and the helper are closed before the early return, because the
            // caller closes neither.
            cursor1.close();
            dbHelper.close();
            return "";
        }

        cursor1.close();

        html += "<table align=\"top\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bgcolor=\"white\">\n";

        //Spells per day
        html += buildSectionHeader("SPELLS PER DAY");
        // The spells-per-day text is printed as stored, inside its own single-column table with a
        // section header above it.
        html += "        <tr><td align=\"center\">" + character.allitems.get("spellsperday") + "</td></tr>";
        html += "</table>";

        html += "<table align=\"top\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bgcolor=\"white\">\n";

        //spells
        html += "        <tr>\n";
        // Seven header columns. buildSpellRow's first row fills the same seven columns in this
        // order: prepared mark, name, DC, saving throw, casting time, duration and range.
        html += "            <td align=\"center\" valign=\"bottom\" width=\"5%\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:7pt\">PREP</font>\n";
        html += "            </td>\n";
        html += "            <td valign=\"bottom\" width=\"15%\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:7pt\">SPELL NAME</font>\n";
        html += "            </td>\n";
        html += "            <td valign=\"bottom\" width=\"5%\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:7pt\">DC</font>\n";
        html += "            </td>\n";
        html += "            <td valign=\"bottom\" width=\"10%\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:7pt\">SAVE</font>\n";
        html += "            </td>\n";
        html += "            <td valign=\"bottom\" width=\"8%\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:7pt\">CAST TIME\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "            <td valign=\"bottom\" width=\"22%\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:7pt\">DURATION</font>\n";
        html += "            </td>\n";
        html += "            <td valign=\"bottom\" width=\"25%\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:7pt\">RANGE</font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";


        //Spells
        //First the custom spells, then per level.

        int level = 0;

        // This title comes before both the custom spells and the per-level groups, which follow
        // inside the same table.
        html += buildSectionHeader("MAGIC SPELLS");

        // buildSpellRow closes the helper after each catalog lookup. Before every new query the
        // connection is therefore reopened if isDBOpen reports it closed, and db is fetched again
        // at the same time.
        if (!dbHelper.isDBOpen()) {
            dbHelper.openDataBase();
            db = dbHelper.getDatabase();
        }

        // A spellid of -1 marks spells that have no catalog entry. They get their own header and
        // are listed before the level groups.
        String htmlspell = "SELECT *  FROM player_spells WHERE character=" + characterId + " AND spellid=-1";

        cursor1 = db.rawQuery(htmlspell, null);
        int col_index_name = cursor1.getColumnIndex("name");
        int col_index_spellid = cursor1.getColumnIndex("spellid");
        if (cursor1.moveToFirst()) {
            html += buildSectionHeader("CUSTOM SPELLS");
            do {
                // The stored name packs extra data separated by "-sepa-". Part 0 is the display
                // name, part 1 the prepared flag ("true" or "1"), and part 2, checked only in the
                // level loop, a level filter. For example "Shield-sepa-true" gives the name
                // Shield, marked as prepared, and a plain "Shield" is not prepared.
                String[] spell_info = cursor1.getString(col_index_name).split("-sepa-");
                boolean is_prepared_spell = false;
                if (spell_info.length > 1) {
                    if (spell_info[1].equals("true")
                            || spell_info[1].equals("1")) {
                        is_prepared_spell = true;
                    }
                }

                // Custom spells pass their spellid of -1, so buildSpellRow skips the catalog query
                // and leaves every detail cell empty. "-2" is passed as the level argument.
                html += buildSpellRow(spell_info[0], cursor1.getString(col_index_spellid), is_prepared_spell, "-2");

            } while (cursor1.moveToNext());

            cursor1.close();
        }


        // The levels 0 to 9 are queried one at a time, so each level gets its own header, and a
        // header is only added when that level returns rows.
        for (level = 0; level < 10; level++) {

            if (!dbHelper.isDBOpen()) {
                dbHelper.openDataBase();
                db = dbHelper.getDatabase();
            }

            // Joins player_spells to the spell catalog and matches the catalog's level text with
            // LIKE '% n%'. The text must contain a space directly before the digit: "x 3" matches
            // n = 3, but a bare "3" matches no level.
            String spellsquery = "SELECT player_spells.name as spellname, spell.level as level, spellid  FROM player_spells,spell WHERE character=" + characterId + " AND spell.id=player_spells.spellid AND level LIKE '% " + level + "%'";

            cursor1 = db.rawQuery(spellsquery, null);

            col_index_name = cursor1.getColumnIndex("spellname");
            col_index_spellid = cursor1.getColumnIndex("spellid");
            //loop through all this character's spells and generate table
            if (cursor1.moveToFirst()) {
                // The header text is the level number followed by the word LEVEL, for example "0
                // LEVEL" for the first group.
                html += buildSectionHeader(level + " LEVEL");
                do {

                    String[] spell_info = cursor1.getString(col_index_name).split("-sepa-");
                    boolean is_prepared_spell = false;
                    if (spell_info.length > 1) {
                        if (spell_info[1].equals("true")
                                || spell_info[1].equals("1")) {
                            is_prepared_spell = true;
                        }
                    }

                    // A third part limits where the spell is listed: only under the level it
                    // names, or under every level the catalog query returns if it is "-1". For
                    // example "Sleep-sepa-0-sepa-1" is shown in the level 1 group and skipped in
                    // every other group. Names with fewer than three parts are shown wherever the
                    // query returns them.
                    boolean include_spell = true;

                    if (spell_info.length > 2) {
                        include_spell = false;
                        if (spell_info[2].equals("" + level) || spell_info[2].equals("-1")) {
                            include_spell = true;
                        }
                    }

                    if (include_spell) {
                        html += buildSpellRow(spell_info[0], cursor1.getString(col_index_spellid), is_prepared_spell, "" + level);
                    }

                } while (cursor1.moveToNext());
            }
            // Closed after every level pass, including passes that returned no rows, so the next
            // level's query starts with a new cursor.
            cursor1.close();
        }
        // The helper is closed once after the last level. Everything below is built only from
        // allitems.
        dbHelper.close();
        html += "\t</table>\n";

        // Forces a page break when printed, so the text panels start on a new page.
        html += "    <br style=\"page-break-after: always\">\n";

        //write the Languages  -------------------------
        html += "    <table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\n";
        html += "        <tr>\n";
        // Every panel is a black title row above a bordered cell whose paragraph holds the stored
        // text. HTML collapses line breaks in that text into spaces when it is shown.
        html += "            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Languages</b>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";
        html += "        <tr>\n";
        html += "            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html += "                <div class=\"description\">\n";
        html += "                    <p>" + character.allitems.get("languages") + "</p>\n";
        html += "                </div>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";

        //write the Personality traits
        html += "        <tr>\n";
        html += "            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Personality Traits</b>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";
        html += "        <tr>\n";
        html += "            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html += "                <div class=\"description\">\n";
        html += "                    <p>" + character.allitems.get("personality") + "</p>\n";
        html += "                </div>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";

        //Write the ideals
        html += "        <tr>\n";
        html += "            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Ideals</b>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";
        html += "        <tr>\n";
        html += "            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html += "                <div class=\"description\">\n";
        html += "                    <p>" + character.allitems.get("ideals") + "</p>\n";
        html += "                </div>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";

        //write the bonds
        html += "        <tr>\n";
        html += "            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Bonds</b>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";
        html += "        <tr>\n";
        html += "            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html += "                <div class=\"description\">\n";
        html += "                    <p>" + character.allitems.get("bonds") + "</p>\n";
        html += "                </div>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";

        //write the flaws
        html += "        <tr>\n";
        html += "            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Flaws</b>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";
        html += "        <tr>\n";
        html += "            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html += "                <div class=\"description\">\n";
        html += "                    <p>" + character.allitems.get("flaws") + "</p>\n";
        html += "                </div>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";

        html += "        <tr>\n";
        html += "            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Miscellaneous Notes</b>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";
        html += "        <tr>\n";
        html += "            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html += "                <div class=\"description\">\n";
        html += "                    <p>" + character.allitems.get("notes") + "</p>\n";
        html += "                </div>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";
        html += "    </table>\n";

        return html;
    }

    /**
     * Begin an export. This Exports to a HTML file
     *
     * @param characterId
     * @return
     */
    public File ExportCharacterToHTML(int characterId, String hp) {

        // Writes the full HTML sheet and returns the file, or null if anything throws. The hp
        // argument is printed as the hit point total in buildHitPointsTable, instead of a value
        // from allitems.
        try {
            //Place the file in internal storage
            File characterfolder = new File(context.getFilesDir(), "DnD5");
            //We create the folder if it does not exist.
            if (!characterfolder.exists()) {
                // The result of mkdirs is ignored. If the folder cannot be created, createNewFile
                // below throws and the method returns null.
                characterfolder.mkdirs();
            }

            // The file is named after the character, so exporting the same character again reuses
            // the same path, and FileOutputStream below truncates the earlier export.
            File file = new File(characterfolder, this.character.name + ".html");
            if (!file.exists())
                file.createNewFile();

            FileOutputStream stream = new FileOutputStream(file);
            // No charset is given, so the writer uses the platform default, which on Android is
            // UTF-8 and matches the content type declared by buildHtmlHead.
            OutputStreamWriter writer = new OutputStreamWriter(stream);

            try {
                // The concatenation order is the document order, and every section is built in
                // memory before append runs. If any builder throws, nothing is written and the
                // file that was just truncated stays empty. buildHitPointsTable closes what
                // buildAbilityTable left open, so those two must stay adjacent, and buildFooter
                // must stay last to close body and html.
                writer.append(buildHtmlHead() +
                        buildStylesheet() +
                        buildHeaderSection(characterId) +
                        buildAbilityTable() +
                        buildHitPointsTable(hp) +
                        buildAttacksSection(characterId) +
                        printSkills(characterId) +
                        buildEquipmentSection(characterId) +
                        buildMoneySection(characterId) +
                        buildFeatsSection(characterId) +
                        buildSpellsSection(characterId) +
                        buildFooter());
            } finally {
                // Closing the writer flushes its buffered characters into the stream; without this
                // close the file could remain empty. The stream was already closed through the
                // writer, so closing it again has no further effect.
                writer.close();
                stream.close();
            }

            return file;

        } catch (Exception e) {
            // Any exception, including SQLite errors raised inside the builders, is only printed,
            // so callers have to check the returned file for null.
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Begins an export. This Exports to a PDF file
     *
     * @param characterId
     * @return
     */
    public File ExportCharacterToPDF(int characterId, String hp) {

        // Declared outside the try so that the finally block can release whichever of these were
        // opened before a failure.
        PdfReader pdfReader = null;
        FileOutputStream stream = null;
        Cursor cursor = null;
        try {
            //Place the file in internal storage
            File characterfolder = new File(context.getFilesDir(), "DnD5");
            //We create the folder if it does not exist.
            if (!characterfolder.exists()) {
                characterfolder.mkdirs();
            }

            File file = new File(characterfolder, this.character.name + ".pdf");
            if (!file.exists())
                file.createNewFile();

            // The template is read from the app's raw resources. Every setField call below names
            // one of its form fields, and setField returns false and fills nothing when a name is
            // not in the form, so spellings such as "Race " with a trailing space are used exactly
            // as written.
            pdfReader = new PdfReader(
                    context.getResources().openRawResource(
                            R.raw.template));

            // Opening the output stream truncates any earlier PDF for the same character name.
            stream = new FileOutputStream(file);

            // The stamper copies the template into the stream and applies the field values. The
            // output is complete only once pdfStamper.close() has run near the end of the try.
            PdfStamper pdfStamper = new PdfStamper(pdfReader, stream);

            AcroFields pdfFormFields = pdfStamper.getAcroFields();

            // The character name goes into two fields, one for each place the form asks for it.
            pdfFormFields.setField("CharacterName", character.name);
            pdfFormFields.setField("CharacterName 2", character.name);

            //Get a database object for the character
            dbHelper.openDataBase();
            SQLiteDatabase db = dbHelper.getDatabase();

            // Same class query and counting loop as buildHeaderSection, sorted by name for the
            // same reason. Here only the class summary is used; no level number is computed.
            String query = "SELECT * FROM player_classes WHERE character=" + characterId + " ORDER BY name";
            cursor = db.rawQuery(query, null);
            int column_index_name = cursor.getColumnIndex("name");
            int column_index_hp = cursor.getColumnIndex("hp");

            String display_classstring = "";
            int current_number = 1;
            // Rows Cleric, Cleric, Rogue produce "Cleric 2 Rogue 1 ", following the same steps as
            // the trace in buildHeaderSection.
            if (cursor.moveToFirst()) {
                do {

                    String current_class = cursor.getString(column_index_name);
                    if (!display_classstring.contains(current_class)) {
                        if (display_classstring != "") {
                            display_classstring += current_number + " ";
                        }
                        display_classstring += current_class + " ";
                        current_number = 1;
                    } else {
                        current_number++;
                    }

                    int current_hp = 0;
                    try {
                        current_hp = Integer.parseInt(cursor.getString(column_index_hp));
                    } catch (Exception e) {

                    }

                } while (cursor.moveToNext());

                // Writes the count of the last class, which the loop leaves pending.
                display_classstring += current_number + " ";

                cursor.close();
            }

            //Class and level
            pdfFormFields.setField("ClassLevel", display_classstring);
            // The same class summary text is written to both the class-and-level field and the
            // spellcasting class field.
            pdfFormFields.setField("Spellcasting Class 2", display_classstring);
            pdfFormFields.setField("Race ", character.allitems.get("race"));
            pdfFormFields.setField("Alignment", character.allitems.get("alignment"));
            pdfFormFields.setField("PlayerName", character.allitems.get("playername"));
            pdfFormFields.setField("Background", character.allitems.get("background"));
            pdfFormFields.setField("XP", character.allitems.get("XP"));
            pdfFormFields.setField("CP", character.allitems.get("CP"));
            pdfFormFields.setField("SP", character.allitems.get("SP"));
            pdfFormFields.setField("EP", character.allitems.get("EP"));
            pdfFormFields.setField("GP", character.allitems.get("GP"));
            pdfFormFields.setField("PP", character.allitems.get("PP"));
            // The stored proficiency text goes into this field unchanged; further down it is also
            // parsed to an int for the saving throws.
            pdfFormFields.setField("ProfBonus", character.allitems.get("proficiency"));

            //Armor class and initiative.
            pdfFormFields.setField("AC", character.allitems.get("ac"));
            pdfFormFields.setField("Initiative", character.allitems.get("initiative"));

            //Traits
            pdfFormFields.setField("PersonalityTraits ", character.allitems.get("personality"));
            // Ideals, bonds and flaws are copied as stored; the form field receives the whole
            // text, line breaks included.
            pdfFormFields.setField("Ideals", character.allitems.get("ideals"));
            pdfFormFields.setField("Bonds", character.allitems.get("bonds"));
            pdfFormFields.setField("Flaws", character.allitems.get("flaws"));
            // HPMax comes from the stored "hp" value and HPCurrent from "currenthp", unlike the
            // HTML export, which shows the hp argument.
            pdfFormFields.setField("HPMax", character.allitems.get("hp"));
            pdfFormFields.setField("HPCurrent", character.allitems.get("currenthp"));
            pdfFormFields.setField("Inspiration", character.allitems.get("inspiration"));

            //Abilities and their modifiers
            pdfFormFields.setField("STR", character.allitems.get("str_score"));
            // Each score field gets the raw score and each modifier field gets
            // formatAbilityModifier's text. For example, "12" fills STR with 12 and STRmod with
            // "+1".
            pdfFormFields.setField("STRmod", formatAbilityModifier(character.allitems.get("str_score")));
            pdfFormFields.setField("DEX", character.allitems.get("dex_score"));
            // The modifier field names differ in spelling ("DEXmod " ends with a space, the
            // charisma one is "CHamod"). They are passed exactly as they appear here.
            pdfFormFields.setField("DEXmod ", formatAbilityModifier(character.allitems.get("dex_score")));
            pdfFormFields.setField("CON", character.allitems.get("con_score"));
            pdfFormFields.setField("CONmod", formatAbilityModifier(character.allitems.get("con_score")));
            pdfFormFields.setField("INT", character.allitems.get("int_score"));
            pdfFormFields.setField("INTmod", formatAbilityModifier(character.allitems.get("int_score")));
            pdfFormFields.setField("WIS", character.allitems.get("wis_score"));
            pdfFormFields.setField("WISmod", formatAbilityModifier(character.allitems.get("wis_score")));
            pdfFormFields.setField("CHA", character.allitems.get("cha_score"));
            pdfFormFields.setField("CHamod", formatAbilityModifier(character.allitems.get("cha_score")));


            //Perception etc.
            pdfFormFields.setField("Passive", character.allitems.get("perception"));


            //Spell bonus
            pdfFormFields.setField("SpellAtkBonus 2", character.allitems.get("spell_attack_bonus"));
            // The field name contains two spaces before the 2 and is used verbatim.
            pdfFormFields.setField("SpellSaveDC  2", character.allitems.get("spell_save_dc"));

            //Saving throws -------------------------------
            int proficiency = 0;
            // A missing or empty proficiency leaves 0. Any other text that is not an integer makes
            // parseInt throw a NumberFormatException. This method only catches IOException and
            // DocumentException, so that exception reaches the caller after the finally block has
            // run.
            if (character.allitems.containsKey("proficiency") && !character.allitems.get("proficiency").equals("")) {
                proficiency = Integer.parseInt(character.allitems.get("proficiency"));
            }

            // The presence of "str_save" is taken as the sign that all six save flags are stored;
            // the other five keys are read without their own check.
            if (character.allitems.containsKey("str_save")) {
                pdfFormFields.setField("ST Strength", formatSavingThrow(character.allitems.get("str_score"), character.allitems.get("str_save"), proficiency));
                pdfFormFields.setField("ST Constitution", formatSavingThrow(character.allitems.get("con_score"), character.allitems.get("con_save"), proficiency));
                pdfFormFields.setField("ST Intelligence", formatSavingThrow(character.allitems.get("int_score"), character.allitems.get("int_save"), proficiency));
                pdfFormFields.setField("ST Dexterity", formatSavingThrow(character.allitems.get("dex_score"), character.allitems.get("dex_save"), proficiency));
                pdfFormFields.setField("ST Wisdom", formatSavingThrow(character.allitems.get("wis_score"), character.allitems.get("wis_save"), proficiency));
                pdfFormFields.setField("ST Charisma", formatSavingThrow(character.allitems.get("cha_score"), character.allitems.get("cha_save"), proficiency));
                // The fixed checkbox numbers pair with the saves in this order: strength 11,
                // dexterity 18, constitution 19, intelligence 20, wisdom 21 and charisma 22. Each
                // box is ticked only when its flag is exactly "1".
                if (character.allitems.get("str_save").equals("1")) {
                    pdfFormFields.setField("Check Box 11", "Yes");
                }
                if (character.allitems.get("dex_save").equals("1")) {
                    pdfFormFields.setField("Check Box 18", "Yes");
                }
                if (character.allitems.get("con_save").equals("1")) {
                    pdfFormFields.setField("Check Box 19", "Yes");
                }
                if (character.allitems.get("int_save").equals("1")) {
                    pdfFormFields.setField("Check Box 20", "Yes");
                }
                if (character.allitems.get("wis_save").equals("1")) {
                    pdfFormFields.setField("Check Box 21", "Yes");
                }
                if (character.allitems.get("cha_save").equals("1")) {
                    pdfFormFields.setField("Check Box 22", "Yes");
                }
            }

            //Character fluff
            if (character.allitems.containsKey("height")) {
                // Height gates all three values: age and weight are only written when a height
                // entry exists.
                pdfFormFields.setField("Height", character.allitems.get("height"));
                pdfFormFields.setField("Age", character.allitems.get("age"));
                pdfFormFields.setField("Weight", character.allitems.get("weight"));
            }

            //Now we fill in the skills for this character.
            query = "SELECT * FROM player_skills WHERE character=" + characterId;
            // Reuses the cursor variable; the class cursor was closed inside its own block when it
            // had rows.
            cursor = db.rawQuery(query, null);
            column_index_name = cursor.getColumnIndex("name");

            int column_index_total = cursor.getColumnIndex("total");
            int column_index_ability = cursor.getColumnIndex("ability");
            int column_index_ranks = cursor.getColumnIndex("ranks");
            // The order matters: a skill's position in this list plus 23 gives the number of its
            // proficiency checkbox. Acrobatics (0) maps to "Check Box 23" and Survival (17) to
            // "Check Box 40".
            String[] skills = new String[]{"Acrobatics", "Animal Handling", "Arcana", "Athletics", "Deception", "History", "Insight", "Intimidation", "Investigation", "Medicine", "Nature", "Perception", "Performance", "Persuasion", "Religion", "Sleight of Hand", "Stealth", "Survival"};
            if (cursor.moveToFirst()) {
                do {
                    String[] spell_info = cursor.getString(column_index_ranks).split("-sepa-");
                    boolean is_proficient = false;

                    String name = cursor.getString(column_index_name);
                    // Stored skill names end with a proficiency digit. "Stealth1" becomes Stealth
                    // and is marked proficient, "Stealth0" becomes Stealth and is not, and a name
                    // with neither suffix is used unchanged.
                    if (name.endsWith("1")) {
                        name = name.substring(0, name.length() - 1);
                        is_proficient = true;
                    } else {
                        if (name.endsWith("0")) {
                            name = name.substring(0, name.length() - 1);
                        }
                    }

                    // The total is read before the checkbox step and is written for every skill,
                    // proficient or not.
                    String total = cursor.getString(column_index_total);
                    if (is_proficient) {
                        // A name that is not in the list, for example a custom skill, gives -1 and
                        // ticks no box, but its total is still written below.
                        int skillindex = Arrays.asList(skills).indexOf(name);

                        if (skillindex >= 0) {
                            // Example: "Perception1" becomes Perception at index 11, so 11 + 23
                            // ticks "Check Box 34".
                            skillindex += 23;
                            //If the skill is in the list, we make it selected
                            pdfFormFields.setField("Check Box " + skillindex, "Yes");
                        }
                    }

                    //Now fill in the right skills and ranks.
                    if (name.equals("Animal Handling")) {
                        // Two skills use shortened field names in the form, so their totals are
                        // written to those names instead of the skill name.
                        pdfFormFields.setField("Animal", total);
                    } else if (name.equals("Sleight of Hand")) {
                        pdfFormFields.setField("SleightofHand", total);
                    } else {
                        // All other skills are written under both the plain name and the name
                        // followed by one space, so whichever of the two the template defines
                        // receives the total.
                        pdfFormFields.setField(name, total);
                        pdfFormFields.setField(name + " ", total);
                    }

                } while (cursor.moveToNext());

                cursor.close();
            }

            //Spells

            //First the custom spells
            String htmlspell = "SELECT *  FROM player_spells WHERE character=" + characterId + " AND spellid=-1";

            // Custom spells (spellid -1) are placed first, and the count of them decides where the
            // level 1 spells start.
            cursor = db.rawQuery(htmlspell, null);
            int col_index_name = cursor.getColumnIndex("name");
            int col_index_spellid = cursor.getColumnIndex("spellid");
            // After the loop this holds the number of custom spells, which the level 1 pass below
            // uses as its starting offset.
            int fieldnum = 0;
            //loop through all this character's custom spells and fill in the form fields
            if (cursor.moveToFirst()) {
                do {

                    String[] spell_info = cursor.getString(col_index_name).split("-sepa-");
                    boolean is_prepared_spell = false;
                    if (spell_info.length > 1) {
                        if (spell_info[1].equals("true")
                                || spell_info.equals("1")) {
                            is_prepared_spell = true;
                        }
                    }

                    String spellname = spell_info[0];
                    // The first custom spell goes to "Spells 1015". Later ones jump to 1022 plus
                    // their index, so indices 1, 2 and 3 fill 1023, 1024 and 1025.
                    if (fieldnum == 0) {
                        pdfFormFields.setField("Spells " + (1015 + fieldnum), spellname);
                    } else {
                        pdfFormFields.setField("Spells " + (1022 + fieldnum), spellname);
                    }

                    fieldnum++;
                } while (cursor.moveToNext());

                cursor.close();
            }

            // Same per-level catalog query as the HTML export. Each level writes into its own run
            // of numbered fields.
            for (int level = 0; level < 10; level++) {

                if (!dbHelper.isDBOpen()) {
                    dbHelper.openDataBase();
                    db = dbHelper.getDatabase();
                }

                // Base field number for each level from 0 to 9. The array is rebuilt on every
                // pass, so the level 9 change below does not carry over to another iteration.
                int[] fieldsInForm = new int[]{1015, 1023, 1033, 1047, 1060, 1073, 1082, 1091, 10100, 10107};

                String spellsquery = "SELECT player_spells.name as spellname, spell.level as level, spellid  FROM player_spells,spell WHERE character=" + characterId + " AND spell.id=player_spells.spellid AND level LIKE '% " + level + "%'";
                cursor = db.rawQuery(spellsquery, null);
                int column_index_spellname = cursor.getColumnIndex("spellname");

                // The offset into the level's run restarts at 0 for every level, except for the
                // level 1 adjustment just below.
                int field_number = 0;
                // Level 1 continues after the custom spells. With two custom spells, written to
                // 1015 and 1023, fieldnum is 2, so the first level 1 spell lands on 1023 + 2 =
                // 1025.
                if (level == 1) {
                    field_number = fieldnum;
                }

                //loop through all this character's spells of this level and fill in the form fields
                if (cursor.moveToFirst()) {
                    do {
                        String[] spell_info = cursor.getString(column_index_spellname).split("-sepa-");
                        boolean is_prepared_spell = false;
                        if (spell_info.length > 1) {
                            if (spell_info[1].equals("true")
                                    || spell_info.equals("1")) {
                                is_prepared_spell = true;
                            }
                        }
                        boolean include_spell = true;

                        if (spell_info.length > 2) {
                            include_spell = false;
                            if (spell_info[2].equals("" + level) || spell_info[2].equals("-1")) {
                                include_spell = true;
                            }
                        }

                        if (include_spell) {
                            String spellname = spell_info[0];

                            // Level 0 starts one below its base. The first spell is written to
                            // 1015 - 1 = 1014. The increment then leaves 0, which the clamp below
                            // raises to 1, so the second spell goes to 1016.
                            if (level == 0 && field_number == 0) {
                                field_number = -1;
                            }

                            // Level 2 starts at offset 13, so its first spell is written to 1033 +
                            // 13 = 1046. After the increment the value 14 wraps back to 1, sending
                            // the second spell to 1034, the third to 1035, and so on.
                            if (level == 2 && field_number == 0) {
                                field_number = 13;
                            }

                            // At the fourth level 9 spell (field_number 3) the base changes to
                            // 101007, so that spell is written to 101010 and later ones continue
                            // from 101011. The first three use 10107 to 10109.
                            if (level == 9 && field_number == 3) {
                                fieldsInForm[level] = 101007;
                            }

                            // The field name is "Spells " plus base plus offset. For example,
                            // level 3 with three spells writes 1047, 1048 and 1049.
                            pdfFormFields.setField("Spells " + (fieldsInForm[level] + field_number), spellname);

                            field_number++;

                            // The wrap is checked after the increment, so it only triggers right
                            // after the first level 2 spell has used offset 13.
                            if (level == 2 && field_number == 14) {
                                field_number = 1;
                            }

                            // Only the level 0 start can leave the offset at zero or below here.
                            // The clamp turns that 0 into 1, so the second level 0 spell uses 1016
                            // instead of 1015.
                            if (field_number <= 0) {
                                field_number = 1;
                            }
                        }
                    } while (cursor.moveToNext());
                }
                // Closed after every level, even when it returned no rows, because each pass opens
                // a new cursor.
                cursor.close();
            }

            //Features and Traits
            query = "SELECT * FROM player_feats WHERE character=" + characterId;
            // Name, desc and notes build the features text.
            cursor = db.rawQuery(query, null);
            // Each feat contributes one line built from these three columns, so the features field
            // grows with the number of feats.
            int column_name = cursor.getColumnIndex("name");
            int column_desc = cursor.getColumnIndex("desc");
            int column_notes = cursor.getColumnIndex("notes");

            String features = "";
            if (cursor.moveToFirst()) {
                do {
                    // A feat's name and desc are followed directly by its notes with no separator.
                    // Each feat ends with a newline.
                    features += cursor.getString(column_name) + ": " + cursor.getString(column_desc);
                    features += cursor.getString(column_notes) + "\n";

                } while (cursor.moveToNext());

                cursor.close();
            }

            // All feats go into one multi-line form field; a character without feats gets an empty
            // string.
            pdfFormFields.setField("Features and Traits", features);

            //Backstory notes
            pdfFormFields.setField("Backstory", character.allitems.get("notes"));

            //Equipment
            //Order by equipment type. Equipment with type 1 is weapon.
            query = "SELECT * FROM player_equip WHERE character=" + characterId + " ORDER BY equiptype";
            // Sorting by equiptype groups the rows by type, so the weapon rows (type 1) come one
            // after another, in the order the database returns them within that type.
            cursor = db.rawQuery(query, null);
            int column_index_equipname = cursor.getColumnIndex("name");
            cursor.getColumnIndex("type");
            int column_index_attack = cursor.getColumnIndex("attack");
            int column_index_damage = cursor.getColumnIndex("damage");
            cursor.getColumnIndex("critical");
            cursor.getColumnIndex("notes");
            int column_index_type = cursor.getColumnIndex("equiptype");

            String equipment = "";
            // armorcount counts rows whose equiptype is 1. The first three such rows fill the
            // form's three weapon slots, and any further ones are appended to the equipment text.
            int armorcount = 0;
            if (cursor.moveToFirst()) {
                do {

                    // getInt turns the type column into a number, so only a value equal to 1
                    // counts as a weapon row here.
                    if (cursor.getInt(column_index_type) == 1) {
                        armorcount++;
                        if (armorcount == 1) {
                            pdfFormFields.setField("Wpn Name", cursor.getString(column_index_equipname));
                            pdfFormFields.setField("Wpn1 AtkBonus", cursor.getString(column_index_attack));
                            pdfFormFields.setField("Wpn1 Damage", cursor.getString(column_index_damage));
                        } else if (armorcount == 2) {
                            pdfFormFields.setField("Wpn Name 2", cursor.getString(column_index_equipname));
                            pdfFormFields.setField("Wpn2 AtkBonus ", cursor.getString(column_index_attack));
                            pdfFormFields.setField("Wpn2 Damage ", cursor.getString(column_index_damage));
                        } else if (armorcount == 3) {
                            pdfFormFields.setField("Wpn Name 3", cursor.getString(column_index_equipname));
                            pdfFormFields.setField("Wpn3 AtkBonus  ", cursor.getString(column_index_attack));
                            pdfFormFields.setField("Wpn3 Damage ", cursor.getString(column_index_damage));
                        } else {
                            // A fourth weapon and later ones become lines such as "Dagger (A:+4,
                            // D:1d4)", built from the attack and damage columns.
                            equipment += cursor.getString(column_index_equipname)
                                    + " (A:" + cursor.getString(column_index_attack) + ", D:" + cursor.getString(column_index_damage) + ")\n";
                        }
                    } else {

                        // Rows of any other type are listed as "name (attack)"; the attack column
                        // is the same one the HTML export shows as ARMOR BONUS.
                        equipment += cursor.getString(column_index_equipname)
                                + " (" + cursor.getString(column_index_attack) + ")\n";
                    }

                } while (cursor.moveToNext());

                cursor.close();
            }

            // Weapons beyond the third and all other equipment share this single multi-line field.
            pdfFormFields.setField("Equipment", equipment);

            //Treasure
            query = "SELECT * FROM player_items WHERE character=" + characterId;
            // Treasure uses the player_items rows, the same table the HTML equipment section
            // lists, and shows amount and name for each row.
            cursor = db.rawQuery(query, null);
            int column_treasure_name = cursor.getColumnIndex("name");
            cursor.getColumnIndex("itemid");
            int column_treasure_amount = cursor.getColumnIndex("amount");


            String treasure = "";
            if (cursor.moveToFirst()) {
                do {

                    // Each item becomes one line, amount first, for example "3 Torch".
                    treasure += cursor.getString(column_treasure_amount) + " " + cursor.getString(column_treasure_name) + "\n";

                } while (cursor.moveToNext());

                cursor.close();
            }

            // The helper is closed once the last query is done; the remaining fields come from
            // allitems only.
            dbHelper.close();

            // Languages go into the proficiencies field and speed is copied raw; the treasure text
            // built above is set last.
            pdfFormFields.setField("ProficienciesLang", character.allitems.get("languages"));
            pdfFormFields.setField("Speed", character.allitems.get("speed"));
            pdfFormFields.setField("Treasure", treasure);

            // This sets the PDF form fields to read only (uneditable)
            pdfStamper.setFormFlattening(true);

            //finish by closing the PdfStamper.
            pdfStamper.close();

            // The stamper has been closed before this line, so the reader is closed only after the
            // output is finished.
            pdfReader.close();

            // The file is returned only after the stamper has written the filled form; every
            // failure path falls through to the null return below.
            return file;
        } catch (IOException e) {
            // Only I/O errors and iText document errors are caught. Both are printed and lead to
            // the null return after the finally block runs.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } finally {
            // Runs after success and after failure. The check skips a cursor that its own block
            // has already closed.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Each export section closes the helper itself, so this only acts when a failure
            // interrupted the method between an open and its matching close.
            if (dbHelper.isDBOpen()) {
                dbHelper.close();
            }
            if (pdfReader != null) {
                pdfReader.close();
            }
            // The stream close has its own catch, so an error while closing does not replace the
            // file or null that the method returns.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Print the skills section
     *
     * @param characterId
     * @return
     */
    public String printSkills(int characterId) {
        // Emits one cell holding the SKILLS table: a title row, a black spacer row, a column
        // header row, one row per player_skills entry, and then three fixed footnotes. The markup
        // ends with closing row and table tags after the cell.
        String html = "";

        html += "            <td colspan=\"3\" valign=\"top\">\n";
        html += "                <br>\n";

        // SKILLS  -------------------------
        html += "                <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n";
        // The title row spans ten columns in total (1 + 4 + 2 + 3), matching the ten cells of each
        // skill row.
        html += "                    <tr>\n";
        html += "                        <td bgcolor=\"black\" align=\"center\"></td>\n";
        html += "                        <td colspan=\"4\" bgcolor=\"black\" align=\"left\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 12pt\" color=\"white\"><b>SKILLS</b>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";
        html += "                        <td colspan=\"2\" bgcolor=\"black\" align=\"center\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 8pt\" color=\"white\"><b>Max\n";
        html += "\t\t\t\t\t\t\t<br>Ranks\n";
        html += "\t\t\t\t\t\t</b>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";
        html += "                        <td colspan=\"3\" style=\"border: 4px solid black\" align=\"center\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 9pt\"><b>\n";
        html += "\t\t\t\t\t\t\t</b>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";
        html += "                    </tr>\n";
        html += "                    <tr>\n";
        // A thin black bar across all ten columns separates the title from the column headers.
        html += "                        <td colspan=\"10\" bgcolor=\"black\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 4pt\">\n";
        html += "                                <br>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";
        html += "                    </tr>\n";
        // Column headers in printSkillRow's order: marker, name, key ability, total, "=", ranks,
        // "+", ability modifier, "+", misc modifier.
        html += "                    <tr>\n";
        html += "                        <td align=\"center\" width=\"2%\" bgcolor=\"black\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 4pt\">\n";
        html += "                                <br>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";
        html += "                        <td align=\"left\" valign=\"bottom\" width=\"45%\" bgcolor=\"black\">\n";
        html += "                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">SKILL NAME</font>\n";
        html += "                        </td>\n";
        html += "                        <td align=\"center\" valign=\"bottom\" width=\"13%\" bgcolor=\"black\">\n";
        html += "                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">KEY\n";
        html += "                                <br>ABILITY</font>\n";
        html += "                        </td>\n";
        html += "                        <td align=\"center\" valign=\"bottom\" width=\"10%\" bgcolor=\"black\">\n";
        html += "                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">TOTALL\n";
        html += "                            </font>\n";
        html += "                        </td>\n";
        html += "                        <td bgcolor=\"black\">\n";
        html += "                            <br>\n";
        html += "                        </td>\n";
        html += "                        <td align=\"center\" valign=\"bottom\" width=\"10%\" bgcolor=\"black\">\n";
        html += "                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">RANKS</font>\n";
        html += "                        </td>\n";
        html += "                        <td bgcolor=\"black\">\n";
        html += "                            <br>\n";
        html += "                        </td>\n";
        html += "                        <td align=\"center\" valign=\"bottom\" width=\"10%\" bgcolor=\"black\">\n";
        html += "                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">ABILITY\n";
        html += "                                <br>MOD</font>\n";
        html += "                        </td>\n";
        html += "                        <td bgcolor=\"black\">\n";
        html += "                            <br>\n";
        html += "                        </td>\n";
        html += "                        <td align=\"center\" valign=\"bottom\" width=\"10%\" bgcolor=\"black\">\n";
        html += "                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">MISC\n";
        html += "                                <br>MOD</font>\n";
        html += "                        </td>\n";
        html += "                    </tr>\n";


        //We load the skills from the database

        dbHelper.openDataBase();
        SQLiteDatabase db = dbHelper.getDatabase();

        Cursor sa_cursor = null;

        String skills = "SELECT * FROM player_skills WHERE character=" + characterId;

        // Rows come back in the order the database returns them; there is no ORDER BY, so the
        // skills are listed in storage order.
        sa_cursor = db.rawQuery(skills, null);
        int param_name_index = sa_cursor.getColumnIndex("name");
        int param_total_index = sa_cursor.getColumnIndex("total");
        int param_ability_index = sa_cursor.getColumnIndex("ability");
        int param_ranks_index = sa_cursor.getColumnIndex("ranks");

        //First go through the contents of the table.
        if (sa_cursor.moveToFirst()) {
            //loop through all skills, alternating the row colour
            boolean odd = true;
            // The first skill row is shaded because odd starts as true; after that the shading
            // alternates.
            do {

                // The ranks column packs the rank and the misc modifier as "rank-sepa-misc".
                // "3-sepa-1" gives rank 3 and misc 1, and a plain "3" gives rank 3 with misc "0".
                String[] ranks = sa_cursor.getString(param_ranks_index).split("-sepa-");

                String misc = "0";
                String rank = ranks[0];
                if (ranks.length > 1) {
                    misc = ranks[1];
                }

                // Skill names are printed as stored, including any trailing proficiency digit that
                // the PDF export strips off.
                html += printSkillRow(sa_cursor.getString(param_name_index), sa_cursor.getString(param_total_index), sa_cursor.getString(param_ability_index), rank, misc, odd);
                odd = !odd;

            } while (sa_cursor.moveToNext());
            sa_cursor.close();
        }

        // Closes the helper only after the whole cursor has been read, because printSkillRow reads
        // allitems and does not use the database.
        dbHelper.close();

        html += "\t\t\t\t</tr>\n";
        html += "                </table>\n";
        // Fixed explanatory lines; they do not depend on which skills the character has.
        html += "                <font face=\"Verdana\" style=\"font-size: 5pt\">Skills marked with\n";
        html += "                    <font face=\"Wingdings\" style=\"font-size: 8pt\">n</font>can be used untrained.</font>\n";
        html += "                <font face=\"Verdana\" style=\"font-size: 5pt\">* armor check penalty, if any, applies.</font>\n";
        html += "                <font face=\"Verdana\" style=\"font-size: 5pt\">** Double armor penalty</font>\n";
        html += "                <br>\n";
        html += "            </td>\n";
        html += "        </tr>\n";
        html += "    </table>";

        return html;
    }

    /**
     * Formats an ability modifier
     *
     * @param string ability score
     * @return
     */
    private String formatAbilityModifier(String string) {
        // Same formula as formatSavingThrow, without the proficiency. "15" gives floor(2.5) =
        // "+2", "10" gives "0", and "7" gives floor(-1.5) = "-2". Null or non-numeric input
        // returns "".
        int result;
        try {
            result = ((int) (java.lang.Math.floor((Integer.parseInt(string) - 10.0f) / 2.0f)));
            // The plus sign is the only difference from the plain number. buildHitPointsTable
            // parses this text back with Integer.parseInt, which accepts a leading plus.
            if (result > 0) {
                return "+" + result;
            } else {
                return "" + result;
            }
        } catch (Exception e) {

        }

        // An empty result lets callers place the modifier straight into a cell or form field
        // without printing an error.
        return "";
    }

    /**
     * Builds the money table
     *
     * @param characterId
     * @return
     */
    private String buildMoneySection(int characterId) {
        // Builds a five-column money box: a title row, a spacer row, one cell each for the CP, SP,
        // EP, GP and PP values from allitems, and an empty Misc line across all five columns.
        String html = "";

        html += "<table bgcolor='white' border='0' cellpadding='3' cellspacing='0' width='100%'><tbody>";

        // The title spans five columns, while the spacer row below it declares four 25 percent
        // cells.
        html += "       <tr><td colspan='5' class='v8w' align='center' bgcolor='black'><b>MONEY</b></td></tr>" +
                "<tr><td width='25%'></td>" +
                "<td width='25%'></td>" +
                "<td width='25%'></td>" +
                "<td width='25%'>";


        html += "       </td></tr>";

        // Each coin cell shows its label and the stored value unchanged. Only the last cell adds a
        // right border, closing the box on that side.
        html += "<tr><td style='border-left: 1px solid black; border-bottom: 1px solid black' class='v7'><b> CP - </b>" + character.allitems.get("CP") + "<br></td>";
        html += "       <td style='border-left: 1px solid black; border-bottom: 1px solid black' class='v7'><b> SP - </b>" + character.allitems.get("SP") + "<br></td>";
        html += "       <td style='border-left: 1px solid black; border-bottom: 1px solid black' class='v7'><b> EP - </b>" + character.allitems.get("EP") + "<br></td>";
        html += "       <td style='border-left: 1px solid black; border-bottom: 1px solid black' class='v7'><b> GP - </b>" + character.allitems.get("GP") + "<br></td>";
        html += "       <td style='border-left: 1px solid black; border-bottom: 1px solid black; border-right: 1px solid black' class='v7'><b> PP - </b>" + character.allitems.get("PP") + "<br></td>";

        // The Misc row has a label and no value, leaving space to write by hand.
        html += "       </tr>" +
                "<tr><td colspan='5' style='border-left: 1px solid black; border-bottom: 1px solid black; border-right: 1px solid black' class='v7'><b> Misc - </b></td>";

        html += "       </tr></tbody></table>";
        return html;
    }

    /**
     * Builds an armor table
     *
     * @param name
     * @param type
     * @param bonus
     * @param maxdex
     * @param spellfailure
     * @param notes
     * @return
     */
    private String buildArmorTable(String name, String type, String bonus, String maxdex, String spellfailure, String notes) {

        // Same two-table layout as buildWeaponTable, with armor headings. buildAttacksSection
        // passes the equipment row's attack, damage and critical columns as bonus, maxdex and
        // spellfailure, so for non-weapon rows those columns hold the armor values.
        String html = "";
        html += "<br/>";
        //TABLE FOR ARMOR BONUS -------------------------------------
        html += "\n" +
                "<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"98%\">";
        html += "\n                    <tr>";
        // The name block spans two rows and three columns on a black background, so the headings
        // and values sit to its right.
        html += "\n                        <td rowspan=\"2\" colspan=\"3\" width=\"30%\" align=\"center\" bgcolor=\"black\" class=\"v8w\"><b>" + name + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td width=\"24%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>ARMOR BONUS</b>";
        html += "\n                        </td>";
        html += "\n                        <td width=\"18%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>MAX DEX BONUS</b>";
        html += "\n                        </td>";
        html += "\n                        <td width=\"18%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>SPELL FAILURE</b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        // Each value is followed by a line break inside the bold tag, so an empty value still
        // produces a cell of full height.
        html += "\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>" + bonus + "<br></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>" + maxdex + "<br></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>" + spellfailure + "<br></b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                </table>";
        //TABLE FOR ARMOR DESCRIPTIONS ---------------------------------

        html += "\n                <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"98%\">";
        // The second table puts the type and the notes under their own black headings, at 25 and
        // 75 percent width.
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" width=\"25%\" class=\"v6w\"><b>TYPE</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" width=\"75%\" class=\"v6w\"><b>NOTES</b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>" + type + "<br></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>" + notes + "<br></b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                </table>";

        return html;
    }

    /**
     * Print a skill row
     *
     * @param param_name
     * @param param_ability
     * @param param_ranks
     * @param odd
     * @return
     */
    private String printSkillRow(String param_name, String param_total, String param_ability, String param_ranks, String param_misc, boolean odd) {

        // Renders one skill as total = ranks + ability modifier + misc. Total and ranks come from
        // the database, and only the ability modifier is computed here, from the "<ability>_score"
        // entry of allitems. The row does not check that the parts add up to the total.
        String html = "";

        int skill_value_calculated = 0;

        // Lower-casing maps the stored ability abbreviation to its allitems key, so "Dex" and
        // "DEX" both read "dex_score".
        String paramAbilityScore = param_ability.toLowerCase() + "_score";
        try {
            // Unlike formatAbilityModifier, this keeps a plain int that defaults to 0 when the
            // score is missing or not numeric. Negative values print with their minus sign and
            // positive ones without a plus. For example, dex_score "14" gives 2.
            skill_value_calculated = ((int) (java.lang.Math.floor((Integer.parseInt(character.allitems.get(paramAbilityScore)) - 10.0f) / 2.0f)));
        } catch (Exception e) {

        }
        // The light grey background marks every other row, following the flag the caller
        // alternates.
        if (odd) {
            html += "                    <tr bgcolor=\"#DDDDDD\">\n";
        } else {
            html += "                    <tr>\n";
        }

        html += "                        <td align=\"left\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 7pt\">\n";
        html += "                                <font face=\"Wingdings\" style=\"font-size: 8pt\"></font>\n";
        html += "                                <br>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";
        html += "                        <td align=\"left\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 7pt\">" + param_name + "</font>\n";
        html += "                        </td>\n";
        html += "                        <td align=\"center\" valign=\"bottom\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 6pt\">" + param_ability + "\n";
        html += "                                <br>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";
        html += "                        <td align=\"center\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\" valign=\"bottom\">\n";
        // The stored total is printed in bold inside an underlined cell; it is not recomputed from
        // the parts to its right.
        html += "                            <font face=\"Verdana\" style=\"font-size: 6pt\"><b>" + param_total + "</b>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";

        html += "                        <td align=\"center\" valign=\"bottom\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 7pt\"><b>=</b>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";

        html += "                        <td align=\"center\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\" valign=\"bottom\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 6pt\">\n";
        // Rank and misc come from the caller's split of the ranks column; misc defaults to "0"
        // when that column has no separator.
        html += "                                " + param_ranks + "<br>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";

        html += "                        <td align=\"center\" valign=\"bottom\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 7pt\"><b>+</b>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";

        html += "                        <td align=\"center\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\" valign=\"bottom\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 6pt\"><b>" + skill_value_calculated + "<br></b>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";
        html += "                        <td align=\"center\" valign=\"bottom\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 7pt\"><b>+</b>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";
        html += "                        <td align=\"center\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\" valign=\"bottom\">\n";
        html += "                            <font face=\"Verdana\" style=\"font-size: 6pt\">\n";
        html += "                                " + param_misc + "<br>\n";
        html += "                            </font>\n";
        html += "                        </td>\n";
        html += "                    </tr>";

        return html;
    }

    /**
     * Builds the feats section
     *
     * @param characterId
     * @return
     */
    private String buildFeatsSection(int characterId) {

        // Lists feat names only, one bordered row each, inside the left half of a three-column
        // table. Descriptions and notes appear only in the PDF's features field.
        String html = "";
        html += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"4\" width=\"100%\" bgcolor=\"white\">\n";

        // The width row sets 50/25/25 percent columns. Only the first is filled, so the feats list
        // takes the left half of the page.
        html += "        <tr>\n";
        html += "            <td width=\"50%\"></td>\n";
        html += "            <td width=\"25%\"></td>\n";
        html += "            <td width=\"25%\"></td>\n";
        html += "        </tr>\n";
        html += "        <tr>\n";

        //Feats and traits here


        html += "\t\t\t<td valign=\"top\">\n";
        html += "                <table border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\" bgcolor=\"white\">\n";
        html += "                    <tr>\n";
        html += "                        <td align=\"center\" bgcolor=\"black\" class=\"v8w\"><b>FEATS</b>\n";
        html += "                        </td>\n";
        html += "                    </tr>\n";

        //We load the feats from the database

        dbHelper.openDataBase();
        SQLiteDatabase db = dbHelper.getDatabase();

        Cursor sa_cursor = null;

        // The query selects every column, but only the name column is read below.
        String skills = "SELECT * FROM player_feats WHERE character=" + characterId;

        sa_cursor = db.rawQuery(skills, null);
        int param_name_index = sa_cursor.getColumnIndex("name");

        //First go through the contents of the table.
        if (sa_cursor.moveToFirst()) {
            //loop through all feats
            do {
                // Each feat row draws its left, right and top borders; the empty row after the
                // loop adds the top border that closes the box under the last feat.
                html += "                    <tr>\n";
                html += "                        <td style=\"border-left: 1px solid black; border-right: 1px solid black; border-top: 1px solid black\" class=\"v8\">\n";
                html += "                            <span style=\"margin-left:1ex\">" +
                        sa_cursor.getString(param_name_index) + "</span>\n";
                html += "                        </td>\n";
                html += "                    </tr>\n";

            } while (sa_cursor.moveToNext());
            sa_cursor.close();
        }

        // Closed after the loop, so the helper is shut before the page break and the spells
        // section, which opens it again.
        dbHelper.close();

        //End the table
        html += "                    <tr>\n";
        html += "                        <td style=\" border-top: 1px solid black\" class=\"v8\">\n";
        html += "                            <span style=\"margin-left:1ex\"></span>\n";
        html += "                        </td>\n";
        html += "                    </tr>\n";
        html += "                </table>\n";
        html += "            </td>\n";

        html += " \t\t</tr>\n";

        html += " </table>\n";

        // Forces a page break and adds blank lines, so the spells section starts on a new page.
        html += " <br style=\"page-break-after: always\">\n";
        html += " <br/><br/><br/><br/><br/><br/>\n";

        return html;

    }

    /**
     * Builds the equipment section.
     *
     * @param characterId
     * @return
     */

    private String buildEquipmentSection(int characterId) {

        // Builds the equipment header and one row per player_items entry. printItemRow looks up
        // cost and weight in the item catalog for each entry that has a catalog id, so every such
        // entry adds one more query.
        String html = "";

        html += "\t\t<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\" bgcolor=\"white\">\n";

        // The width row sets 50/15/15/15 percent columns for item, quantity, cost and weight.
        html += "        <tr>\n";
        html += "            <td width=\"50%\"></td>\n";
        html += "            <td width=\"15%\"></td>\n";
        html += "            <td width=\"15%\"></td>\n";
        html += "            <td width=\"15%\"></td>\n";
        html += "        </tr>\n";
        html += "        <tr>\n";
        html += "            <td align=\"center\" colspan=\"4\" bgcolor=\"black\" class=\"v9w\"><b>EQUIPMENT</b>\n";
        html += "            </td>\n";
        html += "        </tr>\n";
        html += "        <tr>\n";
        html += "            <td align=\"center\" style=\"border-left: 2px solid black; border-bottom: 1px solid black\" class=\"v8\">\n";
        html += "                ITEM\n";
        html += "            </td>\n";
        html += "            <td align=\"center\" style=\"border-left: 1px solid black; border-bottom: 1px solid black\" class=\"v8\">\n";
        html += "                QTY\n";
        html += "            </td>\n";
        html += "            <td align=\"center\" style=\"border-left: 1px solid black; border-bottom: 1px solid black\" class=\"v8\">\n";
        html += "                COST (ea.)\n";
        html += "            </td>\n";
        html += "            <td align=\"center\" style=\"border-left: 1px solid black;border-right: 1px solid black; border-bottom: 1px solid black\" class=\"v8\">\n";
        html += "                WEIGHT\n";
        html += "            </td>\n";
        html += "            \n";
        html += "        </tr>";

        //Open a database and get a cursor to the items for this character
        dbHelper.openDataBase();
        SQLiteDatabase db = dbHelper.getDatabase();
        String skills = "SELECT * FROM player_items WHERE character=" + characterId;

        Cursor sa_cursor = null;
        sa_cursor = db.rawQuery(skills, null);

        // itemid is read as a string; printItemRow compares it with "-1" to decide whether a
        // catalog lookup happens.
        int column_index_item_name = sa_cursor.getColumnIndex("name");
        int column_index_item_id = sa_cursor.getColumnIndex("itemid");
        int column_index_item_amount = sa_cursor.getColumnIndex("amount");
        // Starts as false, so the first item row is unshaded, unlike the skills table, where the
        // first row is grey.
        boolean odd = false;
        if (sa_cursor.moveToFirst()) {

            do {
                //Print a row for each item
                html += printItemRow(sa_cursor.getString(column_index_item_name), sa_cursor.getString(column_index_item_id), sa_cursor.getString(column_index_item_amount), odd);
                odd = !odd;
            } while (sa_cursor.moveToNext());
            sa_cursor.close();
        }

        // A final close after the loop, since printItemRow reopens the helper for each catalog
        // lookup.
        dbHelper.close();
        return html;
    }

    /**
     * Returns populated section header
     *
     * @param header
     * @return
     */
    private String buildSectionHeader(String header) {
        // Returns a single table row, so the caller must already have a table open. A colspan of
        // 11 lets the same bar stretch across the spell tables it is used in.
        String html = "";

        html += "        <tr>\n";
        html += "            <td colspan=\"11\" width=\"100%\" bgcolor=\"black\" align=\"center\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>" +
                header + "\n";
        html += "\t\t\t\t\t\t\t\t\t</b>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";

        return html;
    }

    /**
     * Prints a row for an item
     *
     * @param param_name
     * @param param_id
     * @param param_amount
     * @param param_odd
     * @return
     */
    private String printItemRow(String param_name, String param_id, String param_amount, boolean param_odd) {
        // Renders one equipment row: name, quantity, cost and weight. Cost and weight come from
        // the item catalog, and only for entries whose id is not "-1".
        String html = "";
        if (param_odd) {
            html += "\t\t<tr bgcolor=\"#DDDDDD\">\n";
        } else {
            html += "\t\t<tr>\n";
        }

        html += "            <td style=\"border-left: 2px solid black; border-bottom: 1px solid black\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">\n";
        html += "                    <span style=\"margin-left: 1ex\">" + param_name + "\n";
        html += "                        <br>\n";
        html += "                    </span>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "            <td align=\"center\" style=\"border-bottom: 1px solid black; border-left: 1px solid black\">\n";
        // The quantity is printed as stored, centred in its own bordered cell.
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">" + param_amount + "</font>\n";
        html += "            </td>\n";

        String cost = "";
        String weight = "";
        // An itemid of "-1" marks an item without a catalog entry; cost and weight then stay empty
        // and no query runs.
        if (!param_id.equals("-1")) {
            // After trimming, sqlEscapeString wraps the id in single quotes and doubles any quote
            // inside it, so the query compares id with a quoted literal such as '12'.
            String safe_id = DatabaseUtils.sqlEscapeString(param_id.trim());

            dbHelper.openDataBase();
            SQLiteDatabase db = dbHelper.getDatabase();

            // LIMIT 1 reads at most one catalog row, even if several share the id.
            String skills = "SELECT * FROM item WHERE id = " + safe_id + " LIMIT 1";

            Cursor sa_cursor = null;
            sa_cursor = db.rawQuery(skills, null);

            // Without a matching row, cost and weight keep their empty starting values.
            if (sa_cursor.moveToFirst()) {
                int column_index_weight = sa_cursor.getColumnIndex("weight");
                int column_index_cost = sa_cursor.getColumnIndex("cost");
                weight = sa_cursor.getString(column_index_weight);
                cost = sa_cursor.getString(column_index_cost);
            }
            // getString returns null for a NULL column, and the literal text "null" is treated the
            // same way; both become empty cells instead of showing the word.
            if (cost == null || cost.equals("null")) {
                cost = "";
            }
            if (weight == null || weight.equals("null")) {
                weight = "";
            }

            // The cursor and helper are closed for every looked-up item, so the caller's next
            // query has to reopen the connection.
            sa_cursor.close();
            dbHelper.close();
        }

        html += "            <td align=\"right\" style=\"border-bottom: 1px solid black; border-left: 1px solid black\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">" + cost + "</font>\n";
        html += "            </td>\n";
        html += "            <td align=\"center\" style=\"border-right: 1px solid black; border-left: 1px solid black; border-bottom: 1px solid black\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">" + weight + "\n";
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "        </tr>";

        return html;
    }

    /**
     * Builds html for hit points
     *
     * @return
     */
    private String buildHitPointsTable(String hp) {

        // Adds the hit point, AC, initiative and proficiency cells as the right-hand part of the
        // row that buildAbilityTable left open. It then closes that row, adds a row for initiative
        // and proficiency, and closes the outer table. The hp argument is printed as the total;
        // speed, ac, initiative and proficiency come from allitems.
        String html = "";

        // Spans five of the outer width columns, to the right of the two-column ability block.
        html += "\n" +
                "\t\t\t\t<td colspan=\"5\" valign=\"top\">";
        html += "\n                <table border=\"0\" width=\"100%\">";
        html += "\n                    <tr valign=\"bottom\">";
        html += "\n                        <td></td>";
        html += "\n                        <td align=\"center\" valign=\"bottom\" class=\"v4\"><b>TOTAL</b>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"6\" align=\"center\" class=\"v4\">";
        html += "\n                            WOUNDS/CURRENT HP";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"4\" align=\"center\" class=\"v4\">";
        html += "\n                            SUBDUAL DAMAGE";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"4\" align=\"center\" class=\"v4\">";
        html += "\n                            DAMAGE REDUCTION";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"4\" align=\"center\" class=\"v4\">";
        html += "\n                            HIT DIE TYPE";
        html += "\n                        </td>";
        html += "\n                        <td></td>";
        html += "\n                        <td colspan=\"5\" align=\"center\" class=\"v4\"><b>SPEED</b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        html += "\n                        <td height=\"20\" align=\"center\" bgcolor=\"black\" class=\"v9w\"><b>HP</b>";
        html += "\n                        </td>";
        // The caller's hp string is shown as the total, in a bordered bold cell; the wounds and
        // damage columns beside it are left blank.
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>" + hp + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"6\" style=\"border: 1px solid black\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"4\" style=\"border: 1px solid black\">";
        html += "\n                            <br>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"4\" align=\"center\" style=\"border: 1px solid black\" class=\"v8\"><b><br></b>";
        html += "\n                        </td>";
        html += "\n                        <td colspan=\"5\" align=\"center\" style=\"border: 1px solid black\" class=\"v6\"><b></b>";
        html += "\n                        </td>";
        // Speed is the only other filled cell in this row and is printed as stored.
        html += "\n                        <td colspan=\"7\" align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>" + character.allitems.get("speed") + "</b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        // An invisible row of narrow cells fixes the column grid that the colspan values in the
        // rows above and below refer to.
        html += "\n                        <td width=\"11%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                        <td width=\"2%\"></td>";
        html += "\n                        <td width=\"5%\"></td>";
        html += "\n                    </tr>";
        html += "\n                    <span class=\"v4\">";
        html += "\n                        <br>";
        html += "\n                    </span>";
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" height=\"20\" bgcolor=\"black\" class=\"v9w\"><b>AC</b>";
        html += "\n                        </td>";
        // AC is printed as stored. The cells after it in this row are empty placeholders.
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>" + character.allitems.get("ac") + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\">";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\">";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v7\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v7\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v7\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v7\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v7\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v7\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v7\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b></b>";
        html += "\n                        </td>";
        html += "\n                        <td rowspan=\"2\"></td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b><br></b>";
        html += "\n                        </td>";
        html += "\n                        <td rowspan=\"2\"></td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b><br></b>";
        html += "\n                        </td>";
        html += "\n                        <td rowspan=\"2\"></td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b><br></b>";
        html += "\n                        </td>";
        html += "\n                        <td rowspan=\"2\"></td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b><br></b>";
        html += "\n                        </td>";
        html += "\n                        <td rowspan=\"2\"></td>";
        html += "\n                        <td align=\"center\" class=\"v9\"><b><br></b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        html += "\n                        <td></td>";
        html += "\n                        <td align=\"center\" valign=\"top\" class=\"v6\">TOTAL</td>";
        html += "\n                        <td align=\"center\" class=\"v4\">";
        html += "\n                            </td>";
        html += "\n                        <td align=\"center\" class=\"v4\">";
        html += "\n                        </td>";
        html += "\n                        <td></td>";
        html += "\n                        <td align=\"center\" class=\"v4\"></td>";
        html += "\n                        <td></td>";
        html += "\n                        <td align=\"center\" class=\"v4\"></td>";
        html += "\n                        <td></td>";
        html += "\n                        <td align=\"center\" class=\"v4\"></td>";
        html += "\n                        <td></td>";
        html += "\n                        <td align=\"center\" class=\"v4\"></td>";
        html += "\n                        <td></td>";
        html += "\n                        <td align=\"center\" class=\"v4\"></td>";
        html += "\n                        <td></td>";
        html += "\n                        <td align=\"center\" class=\"v4\"></td>";
        html += "\n                        <td></td>";
        html += "\n                        <td align=\"center\" class=\"v4\"> </td>";
        html += "\n                        <td align=\"center\" class=\"v4\"> </td>";
        html += "\n                        <td align=\"center\" class=\"v4\">  </td>";
        html += "\n                        <td align=\"center\" class=\"v4\"> </td>";
        html += "\n                        <td align=\"center\" class=\"v4\"> </td>";
        html += "\n                        <td align=\"center\" class=\"v4\"> </td>";
        html += "\n                    </tr>";
        html += "\n                </table>";
        // These three closing tags end the hit point cell and then the row that buildAbilityTable
        // opened.
        html += "\n            </td>";
        html += "\n        </tr>";
        // A new row of the outer table begins here, with a single cell for initiative and
        // proficiency under the ability block.
        html += "\n        <tr>";
        html += "\n            <td align=\"right\" valign=\"top\">";
        html += "\n                <span class=\"v4\">";
        html += "\n                    <br>";
        html += "\n                </span>";
        html += "\n                <table align=\"center\" width=\"100%\">";
        html += "\n                    <tr>";
        html += "\n                        <td colspan=\"5\" height=\"20\" align=\"center\" bgcolor=\"black\" class=\"v9w\"><b>INITIATIVE</b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>";
        // The stored initiative is the total; the DEX modifier cell next to it is recomputed from
        // the score.
        html += "\n\t\t\t\t\t\t" + character.allitems.get("initiative");
        html += "\n\t\t\t\t\t\t</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v7\"><b>+</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>" +
                formatAbilityModifier(character.allitems.get("dex_score")) + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" class=\"v7\"><b>+</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>";

        // The misc modifier is worked out as initiative minus DEX modifier: initiative "5" with
        // dex_score "14" gives 5 - 2 = 3. An empty modifier or a non-numeric initiative makes
        // parseInt throw, and the cell is left blank.
        try {
            html += "\n" + (Integer.parseInt(character.allitems.get("initiative")) -
                    Integer.parseInt(formatAbilityModifier(character.allitems.get("dex_score"))));
        } catch (Exception e) {

        }
        html += "\n </b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" valign=\"top\" class=\"v7\">TOTAL</td>";
        html += "\n                        <td></td>";
        html += "\n                        <td align=\"center\" valign=\"top\" class=\"v5\">DEX MOD</td>";
        html += "\n                        <td></td>";
        html += "\n                        <td align=\"center\" class=\"v5\">MISC MOD</td>";
        html += "\n                    </tr>";
        html += "\n                </table>";

        html += "\n                <table align=\"center\" width=\"100%\">";
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" height=\"20\" bgcolor=\"black\" class=\"v9w\"><b>PROFICIENCY BONUS</b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        // The proficiency bonus is printed as stored, in its own small table.
        html += "\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>" + character.allitems.get("proficiency") + "</b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                </table>";
        html += "\n            </td>";
        html += "\n        </tr>";
        // Closes the outer table that buildAbilityTable opened, which completes the ability and
        // combat block.
        html += "\n  </table>";

        return html;
    }

    /**
     * Prints spell row
     *
     * @param param_name
     * @param param_spellid
     * @param param_isprepared
     * @param param_level
     * @return
     */
    private String buildSpellRow(String param_name, String param_spellid, boolean param_isprepared, String param_level) {

        // Produces three table rows per spell. The first row holds the prepared mark, name, DC,
        // saving throw, casting time, duration and range. The second holds spell resistance,
        // components and school, and the third is a full-width description row.
        String html = "";
        String range = "";
        String spell_resistance = "";
        String description = "";
        String components = "";
        String school = "";
        String spellcraft_dc = "";
        String saving_throw = "";
        String casting_time = "";
        String duration = "";
        // Catalog details are fetched only for real spell ids; custom spells (-1) leave every
        // detail empty.
        if (!param_spellid.equals("-1")) {
            //Get a database object for the spell
            dbHelper.openDataBase();
            SQLiteDatabase db = dbHelper.getDatabase();

            // The id is placed in the SQL as the text read from the player_spells cursor.
            String query = "SELECT * FROM spell WHERE id=" + param_spellid;

            Cursor cursor = db.rawQuery(query, null);

            int column_index_spellcraft_dc = cursor.getColumnIndex("spellcraft_dc");
            int column_index_saving_throw = cursor.getColumnIndex("saving_throw");
            int column_index_casting_time = cursor.getColumnIndex("casting_time");
            int column_index_duration = cursor.getColumnIndex("duration");
            int column_index_range = cursor.getColumnIndex("range");
            int column_index_description = cursor.getColumnIndex("description");
            int column_index_spell_resistance = cursor.getColumnIndex("spell_resistance");
            int column_index_components = cursor.getColumnIndex("material_components");
            int column_index_school = cursor.getColumnIndex("school");
            if (cursor.moveToFirst()) {
                // If several rows matched, each iteration overwrites the values, so the last row's
                // values are the ones shown.
                do {
                    spellcraft_dc = cursor.getString(column_index_spellcraft_dc);
                    saving_throw = cursor.getString(column_index_saving_throw);
                    casting_time = cursor.getString(column_index_casting_time);
                    duration = cursor.getString(column_index_duration);
                    range = cursor.getString(column_index_range);
                    description = cursor.getString(column_index_description);
                    spell_resistance = cursor.getString(column_index_spell_resistance);
                    components = cursor.getString(column_index_components);
                    school = cursor.getString(column_index_school);
                } while (cursor.moveToNext());

                cursor.close();
            }

            // This close is why buildSpellsSection checks isDBOpen and reopens the connection
            // before each of its queries.
            dbHelper.close();
        }


        html += "        <tr>\n";
        // The prepared column spans all three rows of the spell and draws the bottom border that
        // separates it from the next spell.
        html += "            <td width=\"5%\" align=\"center\" rowspan=\"3\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">";
        // A prepared spell shows "1" in the PREP column; an unprepared one leaves the cell empty.
        if (param_isprepared) {
            html += "1";
        }
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "            <td>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\"><b>" + param_name + "</b>\n";
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "            <td>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">" + spellcraft_dc + "\n";
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "            <td>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">" + saving_throw + "\n";
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "            <td>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">" + casting_time + "\n";
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "            <td>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">" + duration + "\n";
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "            <td>\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">" + range + "\n";
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";
        // The second row splits its seven columns 2 + 3 + 2 among spell resistance, components and
        // school.
        html += "        <tr>\n";
        html += "            <td colspan=\"2\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\"><i>Spell Resistance:</i>" +
                spell_resistance + "\n";
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "            <td colspan=\"3\" align=\"left\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\"><i>Components:</i>" +
                components + "\n";
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "            <td colspan=\"2\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\"><i>School:</i>" +
                school + "\n";
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";
        // The description spans all seven columns and carries the bottom border that ends the
        // spell's block.
        html += "        <tr>\n";
        html += "            <td colspan=\"7\" align=\"left\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\">\n";
        html += "                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\"><i>Desc:</i>" +
                description + "\n";
        html += "                    <br>\n";
        html += "                </font>\n";
        html += "            </td>\n";
        html += "        </tr>\n";

        return html;
    }

    /**
     * Builds attacks section
     *
     * @param characterId
     * @return
     */
    private String buildAttacksSection(int characterId) {
        // Lists every player_equip row as its own small table. Rows with equiptype 1 go through
        // buildWeaponTable and all other rows through buildArmorTable, in the order of the
        // equiptype sort.
        String html = "";

        //Open a database and get a cursor to the equipment for this character
        dbHelper.openDataBase();
        SQLiteDatabase db = dbHelper.getDatabase();

        //We get the equipment for the character, and we split the weapons and armors on type
        String htmlspell = "SELECT * FROM player_equip WHERE character=" + characterId + " ORDER BY equiptype";

        // Sorting by equiptype groups rows of the same type, so all weapon tables appear together.
        Cursor cursor = db.rawQuery(htmlspell, null);
        int column_index_name = cursor.getColumnIndex("name");
        // The type column is passed to both tables and shown under their TYPE heading.
        int column_index_class = cursor.getColumnIndex("type");
        int column_index_attack = cursor.getColumnIndex("attack");
        int column_index_damage = cursor.getColumnIndex("damage");
        int column_index_critical = cursor.getColumnIndex("critical");
        int column_index_notes = cursor.getColumnIndex("notes");
        int column_index_type = cursor.getColumnIndex("equiptype");
        //loop through all this character's equips and generate table
        if (cursor.moveToFirst()) {
            do {
                // getInt turns the type column into a number, so only a value equal to 1 selects
                // the weapon layout.
                if (cursor.getInt(column_index_type) == 1) {
                    html += buildWeaponTable(cursor.getString(column_index_name),
                            cursor.getString(column_index_class),
                            cursor.getString(column_index_attack),
                            cursor.getString(column_index_damage),
                            cursor.getString(column_index_critical),
                            cursor.getString(column_index_notes));
                } else {
                    // The armor table receives the same columns in the same positions, so attack,
                    // damage and critical appear under its bonus, max dex and spell failure
                    // headings.
                    html += buildArmorTable(cursor.getString(column_index_name),
                            cursor.getString(column_index_class),
                            cursor.getString(column_index_attack),
                            cursor.getString(column_index_damage),
                            cursor.getString(column_index_critical),
                            cursor.getString(column_index_notes));
                }


            } while (cursor.moveToNext());

            cursor.close();
        }

        // Closed once after the loop; neither table builder touches the database.
        dbHelper.close();

        return html;
    }

    /**
     * Builds a weapons table
     *
     * @param name
     * @param type
     * @param attack
     * @param damage
     * @param critical
     * @param notes
     * @return
     */
    private String buildWeaponTable(String name, String type, String attack, String damage, String critical, String notes) {

        // Two stacked tables: a black name block beside total attack bonus, damage and critical,
        // then type and notes. Values are printed as given, so a NULL column shows the text null.
        String html = "";
        html += "<br/>";
        //TABLE FOR ATTACK BONUS -------------------------------------
        html += "\n" +
                "\t\t\t\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"98%\">";
        html += "\n                    <tr>";
        // Spanning two rows, the name block sits beside both the headings and their values.
        html += "\n                        <td rowspan=\"2\" colspan=\"3\" width=\"30%\" align=\"center\" bgcolor=\"black\" class=\"v8w\"><b>" + name + "</b>";
        html += "\n                        </td>";
        html += "\n                        <td width=\"24%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>TOTAL ATTACK BONUS</b>";
        html += "\n                        </td>";
        html += "\n                        <td width=\"18%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>DAMAGE</b>";
        html += "\n                        </td>";
        html += "\n                        <td width=\"18%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>CRITICAL</b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>" + attack + "<br></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>" + damage + "<br></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>" + critical + "<br></b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                </table>";
        //TABLE FOR WEAPON DESCRIPTIONS ---------------------------------

        html += "\n                <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"98%\">";
        // The second table holds type and notes at 25 and 75 percent width, matching
        // buildArmorTable.
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" width=\"25%\" class=\"v6w\"><b>TYPE</b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" bgcolor=\"black\" width=\"75%\" class=\"v6w\"><b>NOTES</b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                    <tr>";
        html += "\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>" + type + "<br></b>";
        html += "\n                        </td>";
        html += "\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>" + notes + "<br></b>";
        html += "\n                        </td>";
        html += "\n                    </tr>";
        html += "\n                </table>";


        return html;
    }

    /**
     * The footer for the html export
     *
     * @return
     */
    private String buildFooter() {
        // Closes the body opened by buildHeaderSection and the html element opened by
        // buildHtmlHead, so it has to be the last section written.
        String html = "";
        html += "</body></html>";
        return html;
    }

}
