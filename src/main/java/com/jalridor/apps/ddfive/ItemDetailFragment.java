/*
 * Displays one entry picked by list position and wires its buttons by entry type. onCreate
 * resolves item from the shared ItemContent.ITEMS list and opens the database. onCreateView then
 * builds the title, the related-list and popup link lines, the HTML body, the bookmark toggle, the
 * edit, delete and share buttons, and the monster-only initiative buttons. The remaining methods
 * are entry points for the listener classes, which keep a reference to this fragment: edit dialogs
 * for rules, stories and locations, the link and print dialogs, printing, image search and adding
 * a combatant. Those listeners read and write the package-visible fields item, database,
 * richEditor, editor and webView.
 */
package com.jalridor.apps.ddfive;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.modals.InitiativeItem;

import java.util.ArrayList;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Shows one entry of ItemContent.ITEMS, chosen by the "item_id" argument (its position in the
 * list). It sits in ItemDetailActivity on a phone and beside the list in the two-pane layout.
 */
public class ItemDetailFragment extends Fragment {

    /**
     * The shown entry.
     */
    ItemContent.Item item;
    /**
     * Created in onCreate from the host activity. addToIniativeTracker inserts through it.
     */
    MySQLiteHelper database;
    /**
     * The editor of the open rule/story dialog. editor is the same object under the name some
     * toolbar listeners use.
     */
    RichEditor richEditor;
    RichEditor editor;
    /**
     * Holds the off-screen print WebView while it loads; ItemDetailWebViewClient clears it.
     */
    WebView webView;

    /**
     * The framework recreates fragments through this public no-argument constructor, so all state
     * must come from the arguments bundle.
     */
    public ItemDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an "item_id" argument, item stays null and onCreateView returns the bare layout.
        // The position indexes the static ItemContent.ITEMS list, so it must match that list's
        // current contents.
        if (getArguments() != null && getArguments().containsKey("item_id")) {
            item = ItemContent.ITEMS.get(getArguments().getInt("item_id"));
        }
        database = new MySQLiteHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_detail, container, false);
        // The layout is returned as inflated: nothing is bound and no buttons get listeners.
        if (item == null) {
            return rootView;
        }
        // Every branch below compares this type string exactly and case-sensitively, so an unknown
        // type falls through to the defaults.
        String type = item.getItemType();
        // Entries written in the app (house rules, stories, locations, homebrew) may link to every
        // link type of the link dialog; reference texts only to the older set.
        boolean userContent = type.equals("HouseRule") || type.equals("Story") || type.equals("Location")
                || "User".equals(item.allitems.get("reference"));

        TextView title = (TextView) rootView.findViewById(R.id.detailTitle);
        title.setText(item.name);
        title.setOnClickListener(new ItemTitleListener(this));

        // Related lists: the columns the list loaders of ItemDetailSpellLinkSpan filter on.
        String[] related = null;
        // Each array slot is a column value. Its index i is passed to ItemDetailSpellLinkSpan
        // along with the whole array, so the span knows which column it stands for.
        if (type.equals("Spell")) {
            related = new String[]{item.allitems.get("school")};
        } else if (type.equals("Monster")) {
            related = new String[]{item.allitems.get("environment"), item.allitems.get("type")};
        } else if (type.equals("Class") || type.equals("Feat")) {
            related = new String[]{item.allitems.get("type")};
        } else if (type.equals("Item")) {
            related = new String[]{item.allitems.get("category"), item.allitems.get("subcategory")};
        }
        if (related != null) {
            SpannableStringBuilder links = new SpannableStringBuilder();
            for (int i = 0; i < related.length; i++) {
                // Empty or null values are skipped, but the loop index still advances. The spans
                // of later values therefore keep their original index into related.
                if (related[i] == null || related[i].equals("")) {
                    continue;
                }
                // For a monster with environment "Forest" and type "Beast" the text becomes "See
                // also: Forest, Beast". The span covers "Forest" at characters 10 to 16 and
                // "Beast" at 18 to 23.
                links.append(links.length() == 0 ? "See also: " : ", ");
                int start = links.length();
                links.append(related[i]);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over the ", " appended
                // right after it.
                links.setSpan(new ItemDetailSpellLinkSpan(this, related, i), start, links.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // If every related value was empty, links stays empty and the view is left as the
            // layout declares it.
            showSpans((TextView) rootView.findViewById(R.id.detailLinks), links);
        }

        // Comma lists whose parts open popups (ItemDetailLinkSpan), when the row has the column.
        String list = null;
        if (type.equals("Monster")) {
            list = item.allitems.get("feats");
        } else if (type.equals("Class")) {
            list = item.allitems.get("skills");
        } else if (type.equals("Domain")) {
            list = item.allitems.get("spells");
        } else if (type.equals("Feat")) {
            list = item.allitems.get("prerequisite");
        }
        if (list != null && !list.equals("")) {
            // String.split drops trailing empty strings, so "Alertness,Dodge," gives two parts.
            // Only the shown text is trimmed: the span receives the untrimmed array and its index.
            String[] parts = list.split(",");
            SpannableStringBuilder popups = new SpannableStringBuilder();
            for (int i = 0; i < parts.length; i++) {
                // A ", " separator goes before every part except the first. For example, "
                // Alertness, Dodge" shows as "Alertness, Dodge".
                if (i > 0) {
                    popups.append(", ");
                }
                int start = popups.length();
                popups.append(parts[i].trim());
                popups.setSpan(new ItemDetailLinkSpan(this, parts, i), start, popups.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            showSpans((TextView) rootView.findViewById(R.id.detailPopups), popups);
        }

        WebView content = (WebView) rootView.findViewById(R.id.detailText);
        // The client is chosen by the userContent flag computed above.
        if (userContent) {
            content.setWebViewClient(new UrlPopupClient(this));
        } else {
            content.setWebViewClient(new PopupUrlWebViewClient(this));
        }
        content.setOnTouchListener(new ForwardTouchListener(this));
        // The body is loaded only after the client is set, so the chosen client is in place for
        // the first page load.
        loadItem(content);

        // Bookmarks are kept per type as in the list's star (pref "<type>lijst", comma-joined ids).
        Button bookmark = (Button) rootView.findViewById(R.id.detailBookmark);
        // These four types get no bookmark button at all.
        if (type.equals("Rule") || type.equals("HouseRule") || type.equals("Character") || type.equals("Bookmark")) {
            bookmark.setVisibility(View.GONE);
        } else {
            ArrayList<String> ids = new ArrayList<String>();
            // Filtering empty strings turns an empty pref "" into an empty list rather than one
            // blank id. With pref "12,40" and item id "40", the button starts selected and reads
            // removebookmark.
            for (String id : mPrefs.getStringPref(getActivity(), type + "lijst", "").split(",")) {
                if (!id.equals("")) {
                    ids.add(id);
                }
            }
            bookmark.setSelected(ids.contains(item.id));
            bookmark.setText(getString(ids.contains(item.id) ? R.string.removebookmark : R.string.addbookmark));
            // The toggle listener receives this same ids list and button, so it works from the ids
            // read here and can update the label in place.
            bookmark.setOnClickListener(new BookmarkToggleListener(this, ids, bookmark));
        }

        // House rules (type "Rules" in the custom entries list), stories and locations are edited
        // and deleted here; other entries go to the homebrew editor, which has no rules category,
        // and are deleted by id and type. The built-in rules are read-only.
        Button edit = (Button) rootView.findViewById(R.id.detailEdit);
        Button delete = (Button) rootView.findViewById(R.id.detailDelete);
        Button share = (Button) rootView.findViewById(R.id.detailShare);
        // Built-in rules hide edit, delete and share together.
        if (type.equals("Rule")) {
            edit.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
        } else if (type.equals("HouseRule") || type.equals("Rules") || type.equals("Story") || type.equals("Location")) {
            // Only these four types use the fragment's own edit dialogs and its entry-table
            // delete.
            edit.setOnClickListener(new ItemDetailEditClickListener(this));
            delete.setOnClickListener(new ItemDetailDeleteEntryListener(this));
        } else {
            // Every other type, homebrew included, edits through EditItemListener and deletes
            // through ItemDetailDeleteClickListener.
            edit.setOnClickListener(new EditItemListener(this));
            delete.setOnClickListener(new ItemDetailDeleteClickListener(this));
        }
        // This check runs after the branches, so Goods keep the edit listener from the else branch
        // but lose the delete button.
        if (type.equals("Goods")) {
            delete.setVisibility(View.GONE);
        }
        // The share listener is set for every type, including Rule, whose share button was already
        // hidden above.
        share.setOnClickListener(new ShareItemListener(this));

        if (type.equals("Monster")) {
            // Both monster buttons start out hidden in the layout and are shown only here.
            View initiative = rootView.findViewById(R.id.detailInitiative);
            initiative.setVisibility(View.VISIBLE);
            initiative.setOnClickListener(new MonsterHpDialogListener(this));
            View tracker = rootView.findViewById(R.id.detailTracker);
            tracker.setVisibility(View.VISIBLE);
            tracker.setOnClickListener(new OpenTrackerClickListener(this));
        }
        return rootView;
    }

    /**
     * The text, movement method and visibility are set only when the text is non-empty.
     * LinkMovementMethod is what passes taps in a TextView on to clickable spans.
     */
    private static void showSpans(TextView view, SpannableStringBuilder text) {
        if (text.length() > 0) {
            view.setText(text);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built-in rules carry the name of an HTML file in the assets as their text; every other
     * entry carries its HTML.
     */
    void loadItem(WebView view) {
        if (item.getItemType().equals("Rule")) {
            // The asset path is used as is, so fulltext must be a file name relative to the assets
            // folder.
            view.loadUrl("file:///android_asset/" + item.fulltext);
        } else {
            // The body is wrapped in a minimal html and body pair, then escaped by solveBug before
            // loadData reads it as data.
            view.loadData(solveBug("<html><body>" + item.fulltext + "</body></html>"), "text/html; charset=utf-8", "utf-8");
        }
    }

    /**
     * Percent-encodes the characters that WebView.loadData would otherwise read as URL syntax, as
     * MySQLiteHelper.escapeSpecialChars does: "50% off's" becomes "50%25 off%27s".
     */
    public static String solveBug(String html) {
        // The extra 100 characters give room for some escapes, each of which adds two characters,
        // before the builder has to grow.
        StringBuilder sb = new StringBuilder(html.length() + 100);
        // Characters are copied one at a time, and only '%', '#' and the single quote are
        // replaced.
        for (char ch : html.toCharArray()) {
            switch (ch) {
                case '%':
                    sb.append("%25");
                    break;
                case '#':
                    sb.append("%23");
                    break;
                case '\'':
                    sb.append("%27");
                    break;
                default:
                    sb.append(ch);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Looks the name up with the image search on a worker thread; the progress dialog stays up
     * until ImagePopupRunnable or ImageSearchFallbackRunnable dismisses it.
     */
    void searchImage(String name) {
        // ProgressDialog.show displays the dialog at once on the calling UI thread, before the
        // worker thread starts.
        ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Searching image...");
        // The runnable receives the dialog so that whichever UI-thread runnable finishes the
        // search can dismiss it.
        new Thread(new ImageSearchRunnable(this, name, progressDialog)).start();
    }

    /**
     * Stores the combatant in the initiative list the tracker has open (pref "initiativeListId").
     */
    void addToIniativeTracker(InitiativeItem initiativeItem) {
        // These keys are the column names of the initiative row. Turn and round are not set here.
        ContentValues values = new ContentValues();
        values.put("name", initiativeItem.getName());
        values.put("mhp", initiativeItem.getMaxHp());
        values.put("chp", initiativeItem.getCurrentHp());
        values.put("modifier", initiativeItem.getI_bonus());
        values.put("initiative", initiativeItem.getInitiative());
        values.put("xp", initiativeItem.getExp());
        values.put("armor", initiativeItem.getArmor());
        // The list id is read at insert time, so the combatant goes to whichever list the tracker
        // last stored, defaulting to 1.
        values.put("initiative_list_id", mPrefs.getIntPref(getActivity(), "initiativeListId", 1));
        values.put("character_id", initiativeItem.getCharacter_id());
        values.put("is_monster", initiativeItem.getIs_monster());
        // The confirmation toast appears only when the insert result is not -1.
        if (database.createNewInititativeItem(values) != -1) {
            Toast.makeText(getActivity(), initiativeItem.getName() + " added to the initiative tracker.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Print dialog for this entry: as cards, or the entry's page as it is shown.
     */
    public void showPrintDialog() {
        Context context = getActivity();
        // The dialog can be cancelled with the back button as well as with its cancel button.
        final Dialog dialog = new Dialog(context, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.printdialog);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new ItemDetailPrintCancelListener(this, dialog));

        Spinner styleSpinner = (Spinner) dialog.findViewById(R.id.SpinnerPrintStyle);
        ArrayAdapter styleAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.printstyles));
        styleAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        styleSpinner.setAdapter(styleAdapter);
        LinearLayout cardcolor = (LinearLayout) dialog.findViewById(R.id.cardcolor);
        LinearLayout cardfront = (LinearLayout) dialog.findViewById(R.id.cardfront);
        LinearLayout cardback = (LinearLayout) dialog.findViewById(R.id.cardback);
        // The style listener is handed the three card option layouts: color, front and back.
        styleSpinner.setOnItemSelectedListener(new CardsTypeSpinnerListener(this, styleSpinner, cardcolor, cardfront, cardback));

        Spinner colorSpinner = (Spinner) dialog.findViewById(R.id.SpinnerCardColor);
        ArrayAdapter colorAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.cardcolors));
        colorAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        colorSpinner.setAdapter(colorAdapter);
        // The color, front and back spinners each get a listener bound to their own spinner. The
        // back listener recolors its selected text black on each pick.
        colorSpinner.setOnItemSelectedListener(new ItemSpinnerColorListener(this, colorSpinner));

        // Front and back offer the same icons, so they share one adapter.
        Spinner frontSpinner = (Spinner) dialog.findViewById(R.id.SpinnerCardIconFront);
        ArrayAdapter iconAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.cardicons));
        iconAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        frontSpinner.setAdapter(iconAdapter);
        frontSpinner.setOnItemSelectedListener(new ItemDetailFrontIconSpinnerListener(this, frontSpinner));
        Spinner backSpinner = (Spinner) dialog.findViewById(R.id.SpinnerCardIconBack);
        // The back spinner reuses the front's adapter instance, so both lists stay the same.
        backSpinner.setAdapter(iconAdapter);
        backSpinner.setOnItemSelectedListener(new ItemDetailBackIconSpinnerListener(this, backSpinner));

        // The submit listener holds all four spinners and reads their selections only when it is
        // tapped.
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new ItemDetailPrintClickListener(this, dialog, styleSpinner, colorSpinner, frontSpinner, backSpinner));
        dialog.show();
    }

    /**
     * Hands the loaded page to the system print service as "<app name> Document".
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void printWebView(WebView view) {
        // Any failure while getting the print service or starting the job ends in the same toast.
        try {
            PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = view.createPrintDocumentAdapter();
            String jobName = getString(R.string.app_name) + " Document";
            // Default PrintAttributes leave paper size and orientation to the system print dialog.
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        } catch (Exception e) {
            // The fragment may be detached by the time printing fails, and getActivity then
            // returns null, so the toast is skipped.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rule/story dialog for editing the entry at this list position (-1 would add a new one);
     * ruleString "rules" or "story" picks the table.
     */
    void showAddRule(int position, String ruleString) {
        // The dialog is not cancelable, so only the cancel and save buttons close it.
        final Dialog dialog = new Dialog(getActivity(), R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.addruledialog);
        dialog.setCancelable(false);
        TextView tv = (TextView) dialog.findViewById(R.id.titleText);
        tv.setText(ruleString.equals("story") ? "Edit Campaign Notes" : "Edit House Rule");

        richEditor = (RichEditor) dialog.findViewById(R.id.editnotes);
        // Both fields point at this dialog's editor. The toolbar listeners use them, and each new
        // dialog replaces the previous editor.
        editor = richEditor;
        // The editor is 120 high, uses font size 16 and has a padding of 10 on all sides.
        richEditor.setEditorHeight(120);
        richEditor.setEditorFontSize(16);
        richEditor.setPadding(10, 10, 10, 10);

        // Each toolbar button gets its own listener holding this fragment. The listener acts
        // through the fragment's editor fields at tap time.
        dialog.findViewById(R.id.action_undo).setOnClickListener(new UndoDetailClickListener(this));
        dialog.findViewById(R.id.action_redo).setOnClickListener(new RedoDetailClickListener(this));
        dialog.findViewById(R.id.action_bold).setOnClickListener(new BoldDetailClickListener(this));
        dialog.findViewById(R.id.action_italic).setOnClickListener(new ItemDetailItalicListener(this));
        dialog.findViewById(R.id.action_subscript).setOnClickListener(new ItemDetailSubscriptListener(this));
        dialog.findViewById(R.id.action_superscript).setOnClickListener(new ItemDetailSuperscriptListener(this));
        dialog.findViewById(R.id.action_strikethrough).setOnClickListener(new ItemDetailStrikeThroughListener(this));
        dialog.findViewById(R.id.action_underline).setOnClickListener(new ItemDetailUnderlineListener(this));
        dialog.findViewById(R.id.action_heading1).setOnClickListener(new ItemDetailHeadingOneListener(this));
        dialog.findViewById(R.id.action_heading2).setOnClickListener(new ItemDetailHeadingTwoListener(this));
        dialog.findViewById(R.id.action_heading3).setOnClickListener(new ItemDetailHeadingThreeListener(this));
        dialog.findViewById(R.id.action_heading4).setOnClickListener(new ItemDetailHeadingFourListener(this));
        dialog.findViewById(R.id.action_heading5).setOnClickListener(new ItemDetailHeadingFiveListener(this));
        dialog.findViewById(R.id.action_heading6).setOnClickListener(new ItemDetailHeadingSixListener(this));
        dialog.findViewById(R.id.action_txt_color).setOnClickListener(new ItemDetailColorToggleListener(this));
        dialog.findViewById(R.id.action_bg_color).setOnClickListener(new ItemDetailHighlightListener(this));
        dialog.findViewById(R.id.action_indent).setOnClickListener(new ItemDetailIndentListener(this));
        dialog.findViewById(R.id.action_outdent).setOnClickListener(new ItemDetailOutdentListener(this));
        dialog.findViewById(R.id.action_align_left).setOnClickListener(new ItemDetailAlignLeftListener(this));
        dialog.findViewById(R.id.action_align_center).setOnClickListener(new ItemDetailAlignCenterListener(this));
        dialog.findViewById(R.id.action_align_right).setOnClickListener(new ItemDetailAlignRightListener(this));
        dialog.findViewById(R.id.action_blockquote).setOnClickListener(new ItemDetailBlockquoteListener(this));
        // The link button opens the link dialog. Its insert step then writes into the same editor.
        dialog.findViewById(R.id.action_insert_link).setOnClickListener(new ItemDetailLinkListener(this));

        ((EditText) dialog.findViewById(R.id.editname)).setText(item.name);
        // The editor starts with the entry's stored HTML and the name field with its name, so
        // saving without changes writes them back.
        richEditor.setHtml(item.fulltext);
        ((Button) dialog.findViewById(R.id.ButtonSubmit)).setText("Save");
        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new ItemDetailRuleCancelListener(this, dialog));
        // The save listener receives the position, the table key and the item, so it can write the
        // edited entry back.
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new ItemDetailSaveListener(this, dialog, position, ruleString, item));
        dialog.show();
        // The window size is applied after show(), once the dialog's window is displayed.
        sizeDialogToScreen(dialog);
    }

    /**
     * Location dialog filled from the shown location.
     */
    void showAddLocation(int position) {
        Context context = getActivity();
        final Dialog dialog = new Dialog(context, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.addlocationdialog);
        dialog.setCancelable(false);
        Spinner spinner = (Spinner) dialog.findViewById(R.id.LocationCategory);
        String[] categories = getResources().getStringArray(R.array.locationcategories);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, categories);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The first category equal to the stored one is selected. With no match, the spinner keeps
        // position 0.
        for (int j = 0; j < categories.length; j++) {
            if (categories[j].equals(item.allitems.get("category"))) {
                spinner.setSelection(j);
                break;
            }
        }
        LinearLayout nature = (LinearLayout) dialog.findViewById(R.id.nature);
        // The category listener is given the nature layout and the context.
        spinner.setOnItemSelectedListener(new ItemLocationSpinnerListener(this, spinner, context, nature));

        ((EditText) dialog.findViewById(R.id.editname)).setText(item.name);
        // setText fills a field only when the entry has that key, so missing keys leave the field
        // empty.
        setText(dialog, R.id.edittype, "type");
        setText(dialog, R.id.editsize, "size");
        setText(dialog, R.id.editpopulation, "population");
        setText(dialog, R.id.editalign, "alignment");
        setText(dialog, R.id.editnotes, "notes");
        ((Button) dialog.findViewById(R.id.ButtonSubmit)).setText("Save");
        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new ItemDetailCancelListener(this, dialog));
        // The save listener holds the category spinner and reads its selection only on save.
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new LocationSaveClickListener(this, dialog, spinner, position, item));
        dialog.show();
        sizeDialogToScreen(dialog);
    }

    private void setText(Dialog dialog, int id, String key) {
        // The check is on the key only, so a key present with a null value is still copied.
        if (item.allitems.containsKey(key)) {
            ((EditText) dialog.findViewById(id)).setText(item.allitems.get(key));
        }
    }

    /**
     * Link dialog of the rule/story editor; ItemLinkInsertClickListener puts the link into it.
     */
    void showLinkDialog() {
        Context context = getActivity();
        final Dialog dialog = new Dialog(context, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.addlinkdialog);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.titleText)).setText("Insert link");

        Spinner spinner = (Spinner) dialog.findViewById(R.id.linktypespinner);
        // "General link" sits at index 0. The other entries are the kinds of entry a link can
        // point to.
        String[] linkTypes = {"General link", "item", "monster", "spell", "feat", "skill", "equipment", "class", "race", "npc", "location", "story"};
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, linkTypes);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
        LinearLayout linkgroup = (LinearLayout) dialog.findViewById(R.id.linkgroup);
        // Changing the link type passes the linkgroup layout to the type listener.
        spinner.setOnItemSelectedListener(new ItemDetailLinkTypeSpinnerListener(this, spinner, linkgroup));

        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new ItemDetailLinkCancelListener(this, dialog));
        // The insert listener reads the chosen link type from the spinner when it is tapped.
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new ItemLinkInsertClickListener(this, dialog, spinner));
        dialog.show();
    }

    private static void sizeDialogToScreen(Dialog d) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the theme's window settings, and only width
        // and height change.
        params.copyFrom(d.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Wrap-content width with match-parent height gives the dialog the full screen height and
        // only as much width as its content needs.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        d.getWindow().setAttributes(params);
    }
}
