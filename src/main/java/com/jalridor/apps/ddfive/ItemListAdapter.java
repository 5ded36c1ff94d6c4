/*
 * An ArrayAdapter that shows a mixed list of game entries (spells, monsters, equipment, locations,
 * characters, rules and more), remembers a copied snapshot so a narrowed list can be put back, and
 * opens the dialogs used to add locations, house rules and links and to print cards. items is the
 * list the adapter displays and is the same object handed to the ArrayAdapter superclass;
 * originalItems is a copy taken by the constructor and by Reload, and RestoreFilter copies it back
 * into items. getView chooses row text, icon and favourite star by item type, reading favourite
 * ids from preferences keyed by that type. getCardData turns up to 36 shown entries into a
 * JSON-style array of card descriptions, using colour and icon overrides, and printWebView sends a
 * WebView to the system print service. The dialog methods pass this adapter to separate listener
 * classes, which can reach shared fields such as selectedItem and richEditor.
 */
package com.jalridor.apps.ddfive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.ItemContent.Item;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.RoundedImage;
import com.jalridor.apps.ddfive.content.mPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Filterable adapter whose filter, selection, favourites and dialogs all work on the shared items
 * list and the originalItems snapshot.
 */
public class ItemListAdapter extends ArrayAdapter<ItemContent.Item> implements Filterable {

    /**
     * Positions in the list as currently shown that getView draws with the inverse theme
     * background and light green text. RemoveItem and RestoreFilter do not adjust these numbers.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

    /**
     * lastItemType records which item type's favourites are currently loaded into favoriteIds, so
     * getView reloads them only when the type changes or RestoreFilter clears it.
     */
    String searchText="", lastItemType="";
    WebView webView;
    /**
     * The comma-split preference string for the item type named by lastItemType, kept between
     * getView calls.
     */
    String[] savedValues;
    /**
     * Non-empty favourite ids for lastItemType, held as strings. It stays null until getView first
     * draws a type that can be starred.
     */
    ArrayList<String> favoriteIds;
    MySQLiteHelper dbHelper=null;
    Activity activity;
    /**
     * items is the very list passed to the superclass, so every remove, clear and addAll on it
     * changes what the adapter displays. originalItems is a separate list of copies.
     */
    List<ItemContent.Item> items, originalItems;
    /**
     * Set by showAddLocation and showAddRule when an existing entry is opened for editing. Opening
     * a dialog with position -1 leaves the previous value in place.
     */
    ItemContent.Item selectedItem;

    /**
     * The caller's list is shared, not copied, for display. The snapshot is built from it once
     * here, so entries added to the list afterwards reach the snapshot only through Reload.
     */
    public ItemListAdapter(Activity act, int textViewResourceId, List<ItemContent.Item> items) {
        super(act, textViewResourceId, items);
        this.items = items;
        originalItems = cloneList(items);
        this.activity = act;
    }

    /**
     * Builds a new ArrayList sized to the input and adds one new Item per entry through Item's
     * copy constructor, so removing from one list never removes from the other. An empty input
     * gives an empty list; a null list throws at list.size().
     */
    public static List<ItemContent.Item> cloneList(List<ItemContent.Item> list) {
        List<ItemContent.Item> clone = new ArrayList<ItemContent.Item>(list.size());
        for (Item item : list) clone.add(new Item(item));
        return clone;
    }

    /**
     * Takes a fresh snapshot of items exactly as shown. If the list is narrowed when this runs,
     * the snapshot becomes that narrowed subset, and RestoreFilter will afterwards restore only
     * that subset.
     */
    public void Reload() {
        originalItems = cloneList(items);
        this.notifyDataSetChanged();
    }

    /**
     * `position` indexes the list as currently shown. The entry also leaves the snapshot, so a
     * later RestoreFilter does not bring it back, while the entries a filter hides stay in it.
     */
    public void RemoveItem(int position)
    {
        // items.remove(int) returns the entry it took out. A position outside the shown list
        // throws IndexOutOfBoundsException before the snapshot is touched.
        Item removed = items.remove(position);
        // Snapshot entries are separate copies, so they are matched by id plus item type rather
        // than by identity; two types can share an id.
        for (Item kept : originalItems) {
            if (kept.id.equals(removed.id) && kept.getItemType().equals(removed.getItemType())) {
                originalItems.remove(kept);
                // Only the first match is removed, and leaving the for-each right after remove is
                // required, because continuing to iterate an ArrayList after changing it throws
                // ConcurrentModificationException.
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Clearing lastItemType forces getView to reread favourites from preferences on the next row
     * it draws. After addAll, items and originalItems hold the same Item objects until the next
     * Reload copies them again.
     */
    public void RestoreFilter() {
        lastItemType = "";
        items.clear();
        items.addAll(originalItems);
        this.notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new filter object bound to this adapter is built on every call.
        return new ItemListFilter(this);
    }

    /**
     * Per-row widget references, stored on each inflated view with setTag so that recycled rows
     * skip the findViewById lookups.
     */
    public class ViewHolder {
        public TextView naam;
        public CheckBox favorite;
        public Button removebutton, editbutton;
        public RoundedImage avatar;
        public RoundedImage icon;
    }

    /**
     * Builds a string shaped as a JSON array with one card object per non-null entry among the
     * first 36 shown entries. Each argument equal to "Default" keeps the per-type colour or icon
     * chosen below; any other value replaces it on every card. A null argument throws at its
     * equals call as soon as one card is built. With no cards the result is "[]".
     */
    public String getCardData(Context context, String overridecardcolor, String overrideiconfront, String overrideiconback) {
        // subtitle, color and pstr live outside the loop and are reset after each card, while the
        // icon names and contents are locals made fresh for each entry.
        String jsonstring="[", subtitle="", color="ForestGreen", pstr="";
        Pattern p1 = Pattern.compile("<p>(.*?)</p>");
        Pattern p2 = Pattern.compile("<table(.*?)</table>");

        // The loop stops at 36 entries whatever the list size. For example, 50 shown entries give
        // at most 36 cards, and null entries still count toward the 36 without producing a card.
        for (int i=0; i<items.size() && i<36; i++) {
            Item item = items.get(i);
            String name = "";
            if (item!=null) {
                name = item.name;
                // Defaults kept by any type whose branch below does not set its own icons or text.
                String icon2="knapsack", icon="mixed-swords", contents="";
                // Location entries take their subtitle here and again in the final else branch
                // below, which they also reach.
                if (item!=null && item.getItemType().equals("Location") && item.allitems.get("category")!=null) {
                    subtitle = item.allitems.get("category");
                }

                // Each present field adds one "property | label | value" element to pstr, ending
                // with a comma and newline. For example, a casting_time of "1 action" adds
                // "property | Casting Time | 1 action".
                if (item!=null && item.getItemType().equals("Spell")) {
                    if (item.allitems.get("school")!=null) {
                        subtitle = item.allitems.get("school");
                    }
                    if (item.allitems.get("casting_time")!=null) {
                        pstr+="\"property | Casting Time | "+MySQLiteHelper.quote(item.allitems.get("casting_time"))+"\",\n";
                    }
                    if (item.allitems.get("components")!=null) {
                        pstr+="\"property | Components | "+MySQLiteHelper.quote(item.allitems.get("components"))+"\",\n";
                    }
                    if (item.allitems.get("range")!=null) {
                        pstr+="\"property | "+context.getString(R.string.attack_range)+" | "+MySQLiteHelper.quote(item.allitems.get("range"))+"\",\n";
                    }
                    if (item.allitems.get("duration")!=null) {
                        pstr+="\"property | "+context.getString(R.string.duration)+" | "+MySQLiteHelper.quote(item.allitems.get("duration"))+"\",\n";
                    }
                    if (item!=null && item.fulltext!=null)
                        contents=item.fulltext.replaceAll("\n","");
                    // Assigned after fulltext, so when an entry has both, the description wins.
                    if (item!=null && item.allitems.get("description")!=null)
                        contents=item.allitems.get("description").replaceAll("\n","");
                    icon2 = "magic-swirl";
                    icon = "white-book";
                    color = "Maroon";
                } else if (item!=null && (item.getItemType().equals("Equipment") || item.getItemType().equals("Goods"))) {
                    if (item.allitems.containsKey("family") && item.allitems.get("family").equals("Armor and Shields")) {
                        if (item.allitems.get("subcategory")!=null) {
                            subtitle = item.allitems.get("subcategory");
                        }
                        // Armour cards reuse the dmg_m and dmg_s fields for the stealth and
                        // strength rows.
                        if (item.allitems.get("armor_shield_bonus")!=null) {
                            pstr+="\"property | "+context.getString(R.string.armorclass)+" | "+MySQLiteHelper.quote(item.allitems.get("armor_shield_bonus"))+"\",\n";
                        }
                        if (item.allitems.get("dmg_m")!=null) {
                            pstr+="\"property | "+context.getString(R.string.stealth)+" | "+MySQLiteHelper.quote(item.allitems.get("dmg_m"))+"\",\n";
                        }
                        if (item.allitems.get("dmg_s")!=null) {
                            pstr+="\"property | "+context.getString(R.string.strength)+" | "+MySQLiteHelper.quote(item.allitems.get("dmg_s"))+"\",\n";
                        }
                        if (item.allitems.get("weight")!=null) {
                            pstr+="\"property | "+context.getString(R.string.Weight)+" | "+MySQLiteHelper.quote(item.allitems.get("weight"))+"\",\n";
                        }
                        if (item.allitems.get("cost")!=null) {
                            pstr+="\"property | "+context.getString(R.string.cost)+" | "+MySQLiteHelper.quote(item.allitems.get("cost"))+"\",\n";
                        }
                        if (item!=null && item.allitems.get("description")!=null)
                            contents=item.allitems.get("description").replaceAll("\n","");
                        icon = "shield";
                        color = "RoyalBlue";
                    } else {
                        if (item.allitems.get("subcategory")!=null) {
                            subtitle = item.allitems.get("subcategory");
                        }
                        if (item.allitems.get("armor_shield_bonus")!=null) {
                            pstr+="\"property | "+context.getString(R.string.ASB)+" | "+MySQLiteHelper.quote(item.allitems.get("armor_shield_bonus"))+"\",\n";
                        }
                        if (item.allitems.get("maximum_dex_bonus")!=null) {
                            pstr+="\"property | "+context.getString(R.string.MDB)+" | "+MySQLiteHelper.quote(item.allitems.get("maximum_dex_bonus"))+"\",\n";
                        }
                        if (item.allitems.get("armor_check_penalty")!=null) {
                            pstr+="\"property | "+context.getString(R.string.ACP)+" | "+MySQLiteHelper.quote(item.allitems.get("armor_check_penalty"))+"\",\n";
                        }
                        if (item.allitems.get("arcane_spell_failure_chance")!=null) {
                            pstr+="\"property | "+context.getString(R.string.Arcanespellfailure)+" | "+MySQLiteHelper.quote(item.allitems.get("arcane_spell_failure_chance"))+"\",\n";
                        }
                        if (item.allitems.get("dmg_m")!=null) {
                            pstr+="\"property | "+context.getString(R.string.damagem)+" | "+MySQLiteHelper.quote(item.allitems.get("dmg_m"))+"\",\n";
                        }
                        if (item.allitems.get("dmg_s")!=null) {
                            pstr+="\"property | "+context.getString(R.string.damages)+" | "+MySQLiteHelper.quote(item.allitems.get("dmg_s"))+"\",\n";
                        }
                        if (item.allitems.get("weight")!=null) {
                            pstr+="\"property | "+context.getString(R.string.Weight)+" | "+MySQLiteHelper.quote(item.allitems.get("weight"))+"\",\n";
                        }
                        if (item.allitems.get("cost")!=null) {
                            pstr+="\"property | "+context.getString(R.string.cost)+" | "+MySQLiteHelper.quote(item.allitems.get("cost"))+"\",\n";
                        }
                        if (item!=null && item.allitems.get("description")!=null)
                            contents=item.allitems.get("description").replaceAll("\n","");
                        color = "SteelBlue";
                    }
                } else {
                    // A monster's subtitle is built only when both size and type exist. For
                    // example, size "Large" and type "dragon" give "Large dragon". Its text row is
                    // left empty, so the property rows carry the card.
                    if (item!=null && item.getItemType().equals("Monster")) {
                        if (item.allitems.get("type")!=null && item.allitems.get("size")!=null) {
                            subtitle = item.allitems.get("size")+" "+item.allitems.get("type");
                        }
                        if (item.allitems.get("armor_class")!=null) {
                            pstr+="\"property | Armor Class | "+MySQLiteHelper.quote(item.allitems.get("armor_class"))+"\",\n";
                        }
                        if (item.allitems.get("base_attack")!=null) {
                            pstr+="\"property | Base Attack | "+MySQLiteHelper.quote(item.allitems.get("base_attack"))+"\",\n";
                        }
                        if (item.allitems.get("challenge_rating")!=null) {
                            // Newlines are removed from the challenge rating before it is quoted.
                            pstr+="\"property | Challenge Rating | "+MySQLiteHelper.quote(item.allitems.get("challenge_rating").replaceAll("\n",""))+"\",\n";
                        }
                        if (item.allitems.get("alignment")!=null) {
                            pstr+="\"property | Alignment | "+MySQLiteHelper.quote(item.allitems.get("alignment"))+"\",\n";
                        }
                        icon2 = "dd5";
                        icon = "dragon-head";
                        contents="";
                    } else {
                        // Every other type, Location and Skill included, shows a shortened
                        // plain-text version of its fulltext.
                        if (item.allitems.get("category")!=null) {
                            subtitle = item.allitems.get("category");
                        }
                        //populate contents
                        Log.v("card1", String.valueOf(item.fulltext));
                        icon2 = "dd5";
                        icon = "dd5";
                        if (item!=null && item.fulltext!=null) {
                            // Newlines, tabs, anchor tags and whole h1 blocks are stripped first.
                            // Html.fromHtml then drops the remaining tags, and the plain text is
                            // passed through MySQLiteHelper.quote.
                            contents=item.fulltext.replaceAll("\n","").replaceAll("\t","")
                                    .replaceAll("<a .*?>","")
                                    .replaceAll("</a>","")
                                    .replaceAll("<h1>.*?</h1>","");
                            contents= MySQLiteHelper.quote(Html.fromHtml(contents).toString());
                            // The cut happens after conversion to plain text. For example, a
                            // 1000-character text keeps its first 400 characters plus "...", 403
                            // in all.
                            if (contents.length()>400)
                            {
                                contents=contents.substring(0, 400)+"...";
                            }
                        }
                    }
                }

                // skill cards keep the default back icon
                String iconback = "dd5";
                // A Skill's front icon becomes muscle-up and its back stays dd5; every other type
                // uses icon2 as its back icon.
                if (item!=null && item.getItemType().equals("Skill")) {
                    icon = "muscle-up";
                } else {
                    iconback = icon2;
                }
                // Overrides are applied after the per-type choices, so a non-default value wins
                // over any type.
                if (!overridecardcolor.equals("Default")) {
                    color = overridecardcolor;
                }
                if (!overrideiconfront.equals("Default")) {
                    icon = overrideiconfront;
                }
                if (!overrideiconback.equals("Default")) {
                    iconback = overrideiconback;
                }

                String jsonstrlocal = "";
                // Element order in contents is subtitle, rule, the property rows, rule, fill,
                // text, fill, and the tags array holds the item type. Double quotes in the text
                // row are escaped here with a backslash, whereas title, subtitle and property
                // values go through MySQLiteHelper.quote.
                jsonstrlocal="{\n" +
                        "\"count\": 1,\n" +
                        "\"color\": \""+color+"\",\n" +
                        "\"title\": \""+MySQLiteHelper.quote(name)+"\",\n" +
                        "\"icon\": \""+icon+"\",\n" +
                        "\"icon_back\": \""+iconback+"\",\n" +
                        "\"contents\": [\n" +
                        "\"subtitle | "+MySQLiteHelper.quote(subtitle)+"\",\n" +
                        "\"rule\",\n" +
                        pstr +
                        "\"rule\",\n" +
                        "\"fill | 1\",\n" +
                        "\"text | "+contents.replace("\"","\\\"")+"\",\n"+
                        "\"fill | 1\",\n"+
                        "],\n" +
                        "\"tags\": [\n" +
                        "\""+item.getItemType()+"\"\n" +
                        "]\n" +
                        "},";

                // Every card object ends with a comma, and the comma after the last one is removed
                // after the loop.
                jsonstring = jsonstring+jsonstrlocal;
                // Property rows, subtitle and colour are reset after each card so they do not carry
                // over into the next item's card.
                pstr="";
                subtitle="";
                color="ForestGreen";
            }
        }
        // With no cards built, the string is still "[" and no comma is removed, so the result
        // becomes "[]".
        if (jsonstring.endsWith(","))
            jsonstring=jsonstring.substring(0,jsonstring.length()-1);

        jsonstring=jsonstring+"]";
        return jsonstring;
    }





    /**
     * Binds one row. A recycled view arrives still showing the previous row's state, so every
     * optional widget is reset before each type branch turns on only what it needs.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder holder;

        // A new layout is inflated only when there is no recycled view; otherwise the holder comes
        // back from the view's tag.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.itemlayout, parent, false);
            holder = new ViewHolder();
            holder.naam = (TextView) v.findViewById(R.id.name);
            holder.favorite = (CheckBox) v.findViewById(R.id.bookmark);
            holder.removebutton = (Button) v.findViewById(R.id.buttonremove);
            holder.editbutton = (Button) v.findViewById(R.id.buttonedit);
            holder.avatar = (RoundedImage) v.findViewById(R.id.avatar);
            holder.icon = (RoundedImage) v.findViewById(R.id.icon);
            v.setTag(holder);
        }else {
            holder=(ViewHolder)v.getTag();
        }

        Item item = items.get(position);
        // Selected positions, null entries and Bookmark rows share the inverse style. The theme
        // attribute is resolved to a colour resource id, falling back to black, or to dark grey
        // for the text colour, when the theme does not define it.
        if (selectedPositions.contains(position) || item == null || item.getItemType().equals("Bookmark")) {
            final int[] attributes = new int[] { R.attr.themedListItemInverse };
            TypedArray ta = activity.obtainStyledAttributes(attributes);
            final int themedResId = ta.getResourceId(0, android.R.color.black);
            ta.recycle();
            holder.naam.setTextColor(activity.getResources().getColor(R.color.lightgreen));
            v.setBackgroundColor(activity.getResources().getColor(themedResId));
        } else {
            final int[] attributes = new int[] { R.attr.themedListItem };
            TypedArray ta = activity.obtainStyledAttributes(attributes);
            final int themedResId = ta.getResourceId(0, android.R.color.black);
            ta.recycle();
            v.setBackgroundColor(activity.getResources().getColor(themedResId));
            final int[] attributes2 = new int[] { R.attr.colorPrimaryDark };
            TypedArray ta2 = activity.obtainStyledAttributes(attributes2);
            final int themedResId2 = ta2.getResourceId(0, android.R.color.darker_gray);
            ta2.recycle();
            holder.naam.setTextColor(activity.getResources().getColor(themedResId2));
        }
        // The old listener is removed before any setChecked call, so rebinding a recycled checkbox
        // cannot fire the listener left from the row it showed before. Visibility is reset because
        // an earlier row may have hidden the star.
        holder.favorite.setOnCheckedChangeListener(null);
        holder.favorite.setVisibility(View.VISIBLE);

        if (items.size()<=position) {
            return v;
        }
        if (item != null) {
            // The remove and edit buttons are hidden for every entry, and the avatar and icon are
            // hidden until a type branch shows them.
            holder.removebutton.setVisibility(View.GONE);
            holder.editbutton.setVisibility(View.GONE);
            if (item.getItemType().equals("Bookmark")) {
                holder.favorite.setVisibility(View.GONE);
            }
            holder.avatar.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            // HTML for the row text, built per type. A Location without a category leaves it
            // empty, so that row shows no text.
            String tekst="";
            if (item.getItemType().equals("Location")) {
                if (item.allitems.get("category")!=null)
                    tekst = "<b>"+item.name + "</b> <br/><i>" + item.allitems.get("category")+" </i>";
            } else if (item.getItemType().equals("Race")) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(item.getIcon());
                tekst = "<b>"+item.name + "</b>";
            } else if (item.getItemType().equals("Spell") || item.getItemType().equals("Power")) {
                // Spell and Power entries pick one of three layouts by which fields exist. For
                // example, name "Light", reference "PHB", level "0" and school "Evocation" with no
                // short description give "<b>Light</b> [PHB]<br/><i>0 [Evocation]</i>".
                if (item.allitems.get("short_description")!=null && item.allitems.get("level")!=null && item.allitems.get("reference")!=null) {
                    tekst = "<b>"+item.name+"</b> ["+item.allitems.get("reference") + "]<br/>[" + item.allitems.get("level") + "] <i>" + item.allitems.get("short_description")+"</i>";
                } else if (item.allitems.get("level")!=null && item.allitems.get("reference")!=null) {
                    tekst = "<b>"+item.name+"</b> ["+item.allitems.get("reference") + "]<br/><i>" + item.allitems.get("level") + " ["+item.allitems.get("school")+"]</i>";
                } else if (item.allitems.get("short_description")!=null && item.allitems.get("reference")!=null) {
                    tekst = "<b>"+item.name+"</b> ["+item.allitems.get("reference") + "]<br/><i>" + item.allitems.get("short_description")+"</i>";
                } else {
                    tekst = "<b>"+item.name + "</b>";
                }
                // Spells show an icon; Power rows do not.
                if (item.getItemType().equals("Spell")) {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(item.getIcon());
                }
            } else if (item.getItemType().equals("Monster")) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(item.getIcon());
                // An empty challenge rating counts as missing, so such a monster shows only its
                // name.
                if (item.allitems.get("type")!=null && item.allitems.get("challenge_rating")!=null && !item.allitems.get("challenge_rating").equals("")) {
                    tekst = "<b>"+item.name + "</b><br/><i>" + item.allitems.get("type")+" CR: "+item.allitems.get("challenge_rating") +"</i>";
                } else if (item.allitems.get("challenge_rating")!=null && !item.allitems.get("challenge_rating").equals("")) {
                    tekst = "<b>"+item.name + "</b><br/><i>CR: " + item.allitems.get("challenge_rating") +"</i>";
                } else {
                    tekst = "<b>"+item.name + "</b>";
                }
            } else if (item.getItemType().equals("Class")) {
                if (item.allitems.get("type")!=null)
                    tekst = "<b>"+item.name + "</b><br/>" +item.allitems.get("type")+"</i>";
                else
                    tekst = "<b>"+item.name + "</b>";
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(item.getIcon());
            } else if (item.getItemType().equals("Item")) {
                if (item.allitems.get("category")!=null)
                    tekst = "<b>"+item.name + "</b><br/>" + item.allitems.get("category");
                else
                    tekst = "<b>"+item.name + "</b>";
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(item.getIcon());
            } else if (item.getItemType().equals("Feat")) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(item.getIcon());
                if (item.allitems.get("type")!=null && item.allitems.get("reference")!=null) {
                    tekst = "<b>" + item.name + "</b><br/>" + item.allitems.get("type") + " [" + item.allitems.get("reference") + "]";
                } else if (item.allitems.get("type")!=null) {
                    tekst = "<b>" + item.name + "</b> <br/>" + item.allitems.get("type");
                } else {
                    tekst = "<b>" + item.name + "</b>";
                }
            } else if (item.getItemType().equals("Skill")) {
                // Skills always use the fixed fist drawable rather than item.getIcon().
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.skill_fist);
                if (item.allitems.get("key_ability")!=null) {
                    tekst = "<b>" + item.name + "</b><br/><i>" + activity.getString(R.string.keyability)+ " " + item.allitems.get("key_ability")+"</i>";
                } else {
                    tekst = "<b>" + item.name + "</b>";
                }
            } else if (item.getItemType().equals("Deity")) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.prayer);
                // Deity rows always print the type field; alignment is added in italics only when
                // present.
                if (item.allitems.get("alignment") != null) {
                    tekst = "<b>" + item.name + "</b><br/>" + item.allitems.get("type") + ", <i>" + item.allitems.get("alignment")+"</i>";
                } else {
                    tekst = "<b>" + item.name + "</b><br/>" + item.allitems.get("type");
                }
            } else if (item.getItemType().equals("Goods") || item.getItemType().equals("Equipment")) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(item.getIcon());
                // Cost is shown only together with family, on its own line below the family.
                if (item.allitems.get("cost")!=null && item.allitems.get("family")!=null) {
                    tekst = "<b>" + item.name + "</b><br/><i>" + item.allitems.get("family") + "<br/>"+activity.getString(R.string.cost)+": " + item.allitems.get("cost")+"</i>";
                } else if (item.allitems.get("family")!=null) {
                    tekst = "<b>" + item.name + "</b><br/><i>" + item.allitems.get("family")+"</i>";
                } else {
                    tekst = "<b>" + item.name + "</b>";
                }
            } else if (item.getItemType().equals("Character")) {
                // Characters get their avatar in three stages: an app asset under characters/,
                // then a file path, then the bundled no_person.png, and finally an invisible
                // avatar if all three fail.
                if (item.allitems.get("race")!=null)
                    tekst = "<b>"+item.name + "</b><br/><i>" +item.allitems.get("race")+"</i>";
                else
                    tekst = "<b>"+item.name + "</b>";
                try {
                    InputStream ims = activity.getAssets().open("characters/"+item.allitems.get("avatar"));
                    Bitmap bitmap = BitmapFactory.decodeStream(ims);
                    ims.close();
                    // Keeps the left half of the image at full height. For example, a 200x100
                    // image becomes 100x100. A null result from decodeStream throws at getWidth
                    // and drops into the file-path fallback.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight());
                    holder.avatar.setImageBitmap(bitmap);
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } catch (Exception ex) {
                    try {
                        // The avatar value is tried here as a file path.
                        Bitmap bchar = loadBitmapFromFile(item.allitems.get("avatar"));
                        // A null decode is turned into an exception so control reaches the
                        // placeholder stage.
                        if (bchar == null) throw new FileNotFoundException(item.allitems.get("avatar"));
                        holder.avatar.setImageBitmap(bchar);
                        holder.avatar.setVisibility(View.VISIBLE);
                    } catch (Exception ex2) {
                        try {
                            InputStream ims2 = activity.getAssets().open("characters/no_person.png");
                            Drawable d = Drawable.createFromStream(ims2, null);
                            ims2.close();
                            holder.avatar.setImageDrawable(d);
                            holder.avatar.setVisibility(View.VISIBLE);
                        } catch (IOException e) {
                            e.printStackTrace();
                            holder.avatar.setVisibility(View.INVISIBLE);
                        }
                        ex2.printStackTrace();
                    }
                    ex.printStackTrace();
                }
            } else {
                tekst = "<b>"+item.name+"</b>";
            }

            // Html.fromHtml turns the bold, italic and break tags into styled spans.
            SpannableString ss = new SpannableString(Html.fromHtml(tekst));
            holder.naam.setText(ss);
            // The checkbox carries its row position as its tag.
            holder.favorite.setTag(position);

            // Character and Rule rows never show a favourite star; HouseRule, Story and Location
            // only gain their fixed icons here.
            if (item.getItemType().equals("Character") || item.getItemType().equals("Rule")) {
                holder.favorite.setVisibility(View.GONE);
                if (item.getItemType().equals("Rule"))
                {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(R.drawable.ic_rules);
                }
            } else if (item.getItemType().equals("HouseRule")) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.scroll);
            } else if (item.getItemType().equals("Story")) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.book_cover);
            } else if (item.getItemType().equals("Location")) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.treasure_map);
            }

            // Favourites are kept for every type except HouseRule, Rule and Character. Bookmark
            // rows still get a checked state here even though their star is hidden.
            if (!item.getItemType().equals("HouseRule") && !item.getItemType().equals("Rule") && !item.getItemType().equals("Character")) {
                if (!item.getItemType().equals(lastItemType))
                {
                    // Preferences are read only when the row's type differs from the last one
                    // loaded, so a single-type list reads them once, while a mixed list rereads
                    // them at each change of type between rows. Splitting "" gives one empty
                    // string, which the loop skips, and "12,,7" gives the ids "12" and "7".
                    savedValues = mPrefs.getStringPref(activity, item.getItemType() + "lijst", "").split(",");   // load array
                    favoriteIds = new ArrayList<String>();
                    for (int j = 0; j < savedValues.length; j++) {
                        if (!savedValues[j].equals(""))
                            favoriteIds.add(savedValues[j]);
                    }
                }
                lastItemType=item.getItemType();
                // Item ids are compared with the stored ids as strings.
                if (favoriteIds.contains(item.id)) {
                    holder.favorite.setChecked(true);
                } else {
                    holder.favorite.setChecked(false);
                }
                // The new listener is attached only after setChecked, so setting the initial state
                // does not trigger it.
                holder.favorite.setOnCheckedChangeListener(new ItemStarCheckedChangeListener(this));
            }
        }
        v.setTag(holder);
        return v;
    }

    /**
     * Opens the location form. A position of -1 gives an empty form for a new entry; any other
     * position loads items.get(position) into the fields and renames the submit button to Save.
     */
    public void showAddLocation(int position) {

            final Context context = getContext();
            final Dialog dialog = new Dialog(context, R.style.PrintDialogTheme);
            dialog.setContentView(R.layout.addlocationdialog);
            dialog.setCancelable(false);
            Spinner spinner = (Spinner) dialog.findViewById(R.id.LocationCategory);
            String[] locationCategories = context.getResources().getStringArray(R.array.locationcategories);
            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, locationCategories);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner.setAdapter(adapter);
            LinearLayout nature = (LinearLayout) dialog.findViewById(R.id.nature);
            // The category spinner's listener also receives the nature layout.
            spinner.setOnItemSelectedListener(new ItemListSpinnerListener(this, spinner, context, nature));

            if (position>-1) {
                selectedItem = items.get(position);

                ((EditText)dialog.findViewById(R.id.editname)).setText(selectedItem.name);
                // Stays 0, the first category, when the entry has no category or one that is not
                // in the array.
                int categoryIndex=0;
                String[] categories = context.getResources().getStringArray(R.array.locationcategories);
                for (int j = 0; j < categories.length; j++)
                {
                    if (categories[j].equals(selectedItem.allitems.get("category")))
                    {
                        categoryIndex=j;
                        break;
                    }
                }
                spinner.setSelection(categoryIndex);
                // Each optional field is filled only when its key exists in the entry's map.
                if (selectedItem.allitems.containsKey("type"))
                {
                    ((EditText)dialog.findViewById(R.id.edittype)).setText(selectedItem.allitems.get("type"));
                }
                if (selectedItem.allitems.containsKey("size"))
                {
                    ((EditText)dialog.findViewById(R.id.editsize)).setText(selectedItem.allitems.get("size"));
                }
                if (selectedItem.allitems.containsKey("population"))
                {
                    ((EditText)dialog.findViewById(R.id.editpopulation)).setText(selectedItem.allitems.get("population"));
                }
                if (selectedItem.allitems.containsKey("alignment"))
                {
                    ((EditText)dialog.findViewById(R.id.editalign)).setText(selectedItem.allitems.get("alignment"));
                }
                if (selectedItem.allitems.containsKey("notes"))
                {
                    ((EditText)dialog.findViewById(R.id.editnotes)).setText(selectedItem.allitems.get("notes"));
                }
                ((Button)dialog.findViewById(R.id.ButtonSubmit)).setText("Save");
            }

            dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new ItemListLocationCancelListener(this, dialog));
            // The submit listener receives the category spinner and the position, with -1 meaning
            // a new entry.
            dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new SaveLocationClickListener(this, dialog, spinner, position));
            dialog.show();
            // Applied after show: width wraps the content and height fills the screen.
            sizeDialogToScreen(dialog);
        }





    /**
     * Opens the rich-text form for a house rule or campaign note. ruleString "story" changes the
     * title, and "rules" chooses the house-rule placeholder; any other value gets the
     * campaign-notes placeholder and the house-rule title.
     */
    public void showAddRule(int position, String ruleString) {

            final Context context = getContext();
            final Dialog dialog = new Dialog(context, R.style.PrintDialogTheme);
            dialog.setContentView(R.layout.addruledialog);
            // The full-screen layout set here is overridden after show by sizeDialogToScreen,
            // which leaves the width at WRAP_CONTENT.
            int screenWidth = WindowManager.LayoutParams.MATCH_PARENT;
            int screenHeight = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(screenWidth, screenHeight);

            dialog.setCancelable(false);
            TextView tv = (TextView)dialog.findViewById(R.id.titleText);
            tv.setText("Add House Rule");
            if (ruleString.equals("story")) {
                tv.setText("Add Campaign Notes");
            }


            // Both fields are pointed at this dialog's editor and replaced on each call, so the
            // toolbar listeners act on the editor of the dialog opened most recently.
            richEditor = (RichEditor)dialog.findViewById(R.id.editnotes);
            editor = richEditor;
            richEditor.setEditorHeight(120);
            richEditor.setEditorFontSize(16);
            if (ruleString.equals("rules")) {
                richEditor.setHtml("Your house rule here.<br/><br/>");
            } else {
                richEditor.setHtml("Your campaign notes here.<br/><br/>");
            }
            richEditor.setPadding(10, 10, 10, 10);

            // Every toolbar button gets its own listener class, each given this adapter.
            dialog.findViewById(R.id.action_undo).setOnClickListener(new UndoAdapterClickListener(this));
            dialog.findViewById(R.id.action_redo).setOnClickListener(new ItemListRedoListener(this));
            dialog.findViewById(R.id.action_bold).setOnClickListener(new ItemListBoldListener(this));
            dialog.findViewById(R.id.action_italic).setOnClickListener(new ItemListItalicListener(this));
            dialog.findViewById(R.id.action_subscript).setOnClickListener(new ItemListSubscriptListener(this));
            dialog.findViewById(R.id.action_superscript).setOnClickListener(new ItemListSuperscriptListener(this));
            dialog.findViewById(R.id.action_strikethrough).setOnClickListener(new ItemListStrikeThroughListener(this));
            dialog.findViewById(R.id.action_underline).setOnClickListener(new ItemListUnderlineListener(this));
            dialog.findViewById(R.id.action_heading1).setOnClickListener(new ItemListHeadingListener(this));
            dialog.findViewById(R.id.action_heading2).setOnClickListener(new ItemListHeadingTwoListener(this));
            dialog.findViewById(R.id.action_heading3).setOnClickListener(new ItemListHeadingThreeListener(this));
            dialog.findViewById(R.id.action_heading4).setOnClickListener(new ItemListHeadingFourListener(this));
            dialog.findViewById(R.id.action_heading5).setOnClickListener(new ItemListHeadingFiveListener(this));
            dialog.findViewById(R.id.action_heading6).setOnClickListener(new ItemListHeadingSixListener(this));
            dialog.findViewById(R.id.action_txt_color).setOnClickListener(new ItemListColorListener(this));
            dialog.findViewById(R.id.action_bg_color).setOnClickListener(new ItemListHighlightListener(this));
            dialog.findViewById(R.id.action_indent).setOnClickListener(new ItemListIndentListener(this));
            dialog.findViewById(R.id.action_outdent).setOnClickListener(new ItemListOutdentListener(this));
            dialog.findViewById(R.id.action_align_left).setOnClickListener(new ItemListAlignLeftListener(this));
            dialog.findViewById(R.id.action_align_center).setOnClickListener(new ItemListAlignCenterListener(this));
            dialog.findViewById(R.id.action_align_right).setOnClickListener(new ItemListAlignRightListener(this));
            dialog.findViewById(R.id.action_blockquote).setOnClickListener(new ItemListBlockquoteListener(this));
            dialog.findViewById(R.id.action_insert_link).setOnClickListener(new ItemListLinkListener(this));

            if (position>-1) {
                selectedItem = items.get(position);
                ((EditText)dialog.findViewById(R.id.editname)).setText(selectedItem.name);
                // For an existing entry, its stored fulltext replaces the placeholder HTML set
                // above.
                richEditor.setHtml(selectedItem.fulltext);
                ((Button)dialog.findViewById(R.id.ButtonSubmit)).setText("Save");
            }
            dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new ItemListRuleCancelListener(this,dialog));
            // The save listener receives both the position, -1 for new, and ruleString.
            dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new ItemListSaveListener(this, dialog, position, ruleString));

            dialog.show();
            sizeDialogToScreen(dialog);
        }



    /**
     * Opens a cancelable dialog for inserting a link. The type spinner's listener receives the
     * link group layout, and the insert listener receives the spinner.
     */
    public void showLinkDialog() {

        String [] typestrings = {"http://www.spell.com/", "Demon"};

            final Context context = getContext();
            final Dialog dialog = new Dialog(context, R.style.PrintDialogTheme);
            dialog.setContentView(R.layout.addlinkdialog);
            dialog.setCancelable(true);

            TextView tv = (TextView)dialog.findViewById(R.id.titleText);
            tv.setText("Insert link");

            Spinner spinner = (Spinner) dialog.findViewById(R.id.linktypespinner);
            String[] linkTypes = {"General link", "item", "monster", "spell", "feat", "skill", "equipment", "class", "race", "npc", "location", "story"};
            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, linkTypes);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner.setAdapter(adapter);

            LinearLayout linkgroup = (LinearLayout) dialog.findViewById(R.id.linkgroup);

            spinner.setOnItemSelectedListener(new LinkVisibilityListener(this, spinner, linkgroup));

            dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new ItemListDismissClickListener(this, dialog));
            dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new ItemListLinkInsertClickListener(this, dialog, spinner));

            dialog.show();
        }





    /**
     * Print needs API level 19 or higher; older devices get a toast and no dialog. Lists of 36 or
     * more entries still open the dialog after the warning toast.
     */
    public void showPrintDialog(Context context) {
            if(Build.VERSION.SDK_INT < 19) {
                Toast.makeText(context, "Sorry, printing only works on Android 4.4+", Toast.LENGTH_LONG).show();
                return;
            }

            if(items.size()>=36) {
                Toast.makeText(context, "Too many items to print, printing only the first 18.", Toast.LENGTH_LONG).show();
            }

            final Dialog dialog = new Dialog(context, R.style.PrintDialogTheme);

            dialog.setContentView(R.layout.printdialog);

            dialog.setCancelable(true);
            dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new ItemListPrintCancelListener(this, dialog));

            Spinner spinner = (Spinner) dialog.findViewById(R.id.SpinnerPrintStyle);
            String[] printStyles = context.getResources().getStringArray(R.array.printstyles);
            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, printStyles);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // The print-style spinner still gets a listener even though its row is hidden below.
            spinner.setOnItemSelectedListener(new SpinnerColorListener(this, spinner));

            Spinner spinner2 = (Spinner) dialog.findViewById(R.id.SpinnerCardColor);
            String[] cardColors = context.getResources().getStringArray(R.array.cardcolors);
            ArrayAdapter adapter2 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, cardColors);
            adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner2.setAdapter(adapter2);
            spinner2.setOnItemSelectedListener(new ItemSpinnerSelectedListener(this, spinner2));

            Spinner spinner3 = (Spinner) dialog.findViewById(R.id.SpinnerCardIconFront);
            String[] cardIcons = context.getResources().getStringArray(R.array.cardicons);
            ArrayAdapter adapter3 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, cardIcons);
            adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner3.setAdapter(adapter3);
            spinner3.setOnItemSelectedListener(new ItemListFrontIconSpinnerListener(this, spinner3));

            Spinner spinner4 = (Spinner) dialog.findViewById(R.id.SpinnerCardIconBack);
            // The back-icon spinner reuses the front spinner's adapter, so both choose from the
            // same cardicons list.
            spinner4.setAdapter(adapter3);
            LinearLayout cardcolor = (LinearLayout) dialog.findViewById(R.id.cardcolor);
            LinearLayout cardfront = (LinearLayout) dialog.findViewById(R.id.cardfront);
            LinearLayout cardback = (LinearLayout) dialog.findViewById(R.id.cardback);
            LinearLayout printstyle = (LinearLayout) dialog.findViewById(R.id.printstyle);
            spinner4.setOnItemSelectedListener(new ItemListBackIconSpinnerListener(this, spinner4));
            cardcolor.setVisibility(View.VISIBLE);
            cardfront.setVisibility(View.VISIBLE);
            cardback.setVisibility(View.VISIBLE);
            // Only the card colour and the two icon rows are shown; the print-style row is hidden.
            printstyle.setVisibility(View.GONE);
            // The submit listener receives the colour, front and back spinners and the context.
            dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new CardSubmitClickListener(this, dialog, spinner2, spinner3, spinner4, context));
            dialog.show();
        }



    /**
     * The annotation only quiets the lint API check, so the runtime SDK check below is still
     * needed. The print job is named after the app name plus " Document" and uses default print
     * attributes. Any exception during setup is shown as a short toast.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    final void printWebView(WebView webView, Context context) {
            if(Build.VERSION.SDK_INT < 19) {
                Toast.makeText(context, "Sorry, printing only works on Android 4.4+", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
                PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
                String jobName = context.getString(R.string.app_name) + " Document";
                printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
            } catch (Exception e) {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }

    /**
     * Copies the window's current attributes so only width and height change, then applies
     * WRAP_CONTENT width and MATCH_PARENT height.
     */
    private static void sizeDialogToScreen(Dialog d) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(d.getWindow().getAttributes());
        params.width=WindowManager.LayoutParams.WRAP_CONTENT;
        params.height=WindowManager.LayoutParams.MATCH_PARENT;
        d.getWindow().setAttributes(params);
    }
    /**
     * Rich-text editor of the rule dialog opened most recently.
     */
    RichEditor richEditor;
    /**
     * The same editor as richEditor; some toolbar listeners read it under this name.
     */
    RichEditor editor;
    /**
     * fileName is used as a full file path. The method returns null when decoding fails or an
     * IOException, including FileNotFoundException, is caught; a null fileName throws
     * NullPointerException from the File constructor, which the caller in getView catches.
     */
    private Bitmap loadBitmapFromFile(String fileName) {
        String fileLocation = fileName;// path where you have stored bitmap
        Bitmap preview_bitmap =null;
        try{
            File file = new File(fileLocation);
            FileInputStream fis = new FileInputStream(file);
            preview_bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        return preview_bitmap;
    }
}
