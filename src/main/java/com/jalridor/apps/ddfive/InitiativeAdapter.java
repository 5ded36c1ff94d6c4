/*
 * Shows the combatants of one initiative list as rows loaded from the database, and tracks whose
 * turn it is. load() fills the adapter and restores the selected index from preferences under a
 * key built from the list id. selectNext and selectPrevious move that index with wraparound, count
 * status-effect rounds down or back up, save the changes, and call notifyDataSetChanged so getView
 * repaints the highlight. getView binds each recycled row through a cached holder and attaches
 * listeners built with this adapter, and the adapter opens the health and status dialogs.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.modals.InitiativeItem;
import com.jalridor.apps.ddfive.modals.InitiativeList;
import com.jalridor.apps.ddfive.modals.StatusEffectItem;

import java.util.Comparator;
import java.util.Map;

/**
 * ArrayAdapter whose rows come only from add calls in load and addItem; the list field decides
 * which database rows and preference keys are used.
 */
public class InitiativeAdapter extends ArrayAdapter<InitiativeItem> {

    /**
     * Used for the inflater, resources, preferences, dialogs and database helpers; context holds
     * the same object.
     */
    final Activity activity;
    final Context context;
    /**
     * The initiative list being shown; its id prefixes the preference keys for the selected row
     * and the round number, so it must be set before load runs.
     */
    private InitiativeList list;
    // position of the currently selected item
    private int selectedPosition = 0;
    /**
     * Built once with this adapter and used by sortAll to reorder rows.
     */
    private Comparator<InitiativeItem> comparator;
    Spinner statusEffectSpinner;

    public InitiativeAdapter(Activity activity, InitiativeList list) {
        super(activity, R.layout.initiative);
        this.activity = activity;
        this.context = activity;
        // Assigned before load(), which reads list.getId() and would fail on a null list.
        this.list=list;
        comparator=new InitiativeComparator(this);
        load();
    }

    /**
     * Switches to another initiative list and reloads; the selected row comes from that list's own
     * saved preference, not the previous list's.
     */
    public void LoadListName(InitiativeList list){
        this.list=list;
        load();
    }

    public void addItem(
            int id,
            String name,
            int maxHp,
            int currentHp,
            int i_bonus,
            int initiative,
            int exp,
            int armor,
            int character_id,
            int status_id,
            int initiativelist_id,
            int isMonster,
            int effect_rounds
    ){
        // Adds the row to the adapter only; nothing in this method writes it to the database.
        add(new InitiativeItem(
                id,
                name,
                maxHp,
                currentHp,
                i_bonus,
                initiative,
                exp,
                armor,
                character_id,
                status_id,
                initiativelist_id,
                isMonster,
                effect_rounds
        ));
    }

    /**
     * Caches a row's child views so a recycled row skips repeated findViewById lookups.
     */
    private class ItemViewHolder {
        private TextView nameText;
        private TextView initiativeText;
        private TextView hpText;
        private TextView armorText;
        private LinearLayout statusLayout;
        private LinearLayout holderLayout;
        private Button removeButton;
        private Button editButton;
        private Button openButton;
        private Button characterButton;
        private Button statusButton;
        private TextView roundsText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A null convertView means no recycled row is available: inflate one, look up its children
        // once and store them in the tag.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.initiative, null);
            holder = new ItemViewHolder();

            holder.nameText = (TextView) convertView
                    .findViewById(R.id.textViewName);

            holder.initiativeText = (TextView) convertView
                    .findViewById(R.id.textViewINI);

            holder.hpText = (TextView) convertView
                    .findViewById(R.id.textViewHP);

            holder.removeButton = (Button) convertView
                    .findViewById(R.id.buttonremove);

            holder.editButton = (Button) convertView
                    .findViewById(R.id.buttonEdit);

            holder.holderLayout = (LinearLayout) convertView
                    .findViewById(R.id.holderview);

            holder.openButton = (Button) convertView
                    .findViewById(R.id.buttonOpen);

            holder.characterButton = (Button) convertView
                    .findViewById(R.id.bttnchar);

            holder.armorText = (TextView) convertView
                    .findViewById(R.id.textViewArmor);

            holder.statusLayout = (LinearLayout) convertView
                    .findViewById(R.id.statuslayout);

            holder.statusButton = (Button) convertView
                    .findViewById(R.id.statusbar);

            holder.roundsText = (TextView) convertView
                    .findViewById(R.id.rounds);

            convertView.setTag(holder);
        } else {
            // A recycled row keeps its old colours, visibility and text, so each branch below has
            // to set every property it touches.
            holder = (ItemViewHolder) convertView.getTag();
        }

        final InitiativeItem item = getItem(position);

        // Zero effect rounds means the status lasts indefinitely; any other value is shown as a
        // count between the for-rounds and rounds strings, e.g. 3.
        if(item.getEffect_rounds()==0){
            holder.roundsText.setText(R.string.for_infinite_rounds);
        }
        else{
            holder.roundsText.setText(activity.getString(R.string.for_rounds) + " " + item.getEffect_rounds() + " " + activity.getString(R.string.rounds));
        }

        holder.nameText.setText(item.getName());

        // Integer addition happens before the string concatenation, so an initiative of 12 with a
        // bonus of 3 shows 15, not 123.
        holder.initiativeText.setText(item.getInitiative() + item.getI_bonus() + "");

        holder.hpText.setText(item.getCurrentHp() + "/" + item.getMaxHp());

        holder.armorText.setText(String.valueOf(item.getArmor()));

        // The listener receives this adapter and the item; clickInitiativeItem is the adapter's
        // entry point for the HP dialog.
        holder.hpText.setOnClickListener(new InitiativeItemClickListener(this,item));

        // Passed to the edit listener near the end of this method.
        int character_id = item.getCharacter_id();

        if(item.getCurrentHp()<= 0){
            holder.holderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.lighterred));
        }

        if(item.getStatus_id()>0){
            // Status effects are looked up by id in the shared statuseffects map; if the id is
            // missing, none of the status views is set here.
            StatusEffectItem i = InitiativeTracker.statuseffects.get(item.getStatus_id());
            if(i != null){
                holder.statusButton.setText(i.getTitle());
                // Index 0 of getRightIcon is the drawable resource and index 1 the colour resource
                // multiplied over it.
                Drawable temp = getContext().getResources().getDrawable(i.getRightIcon()[0]);

                temp.setColorFilter(ContextCompat.getColor(activity, i.getRightIcon()[1]), PorterDuff.Mode.MULTIPLY);
                holder.statusButton.setCompoundDrawablesWithIntrinsicBounds(temp, null, null, null);
                holder.statusButton.setOnClickListener(new StatusEffectItemClickListener(this,i));
                holder.statusLayout.setVisibility(View.VISIBLE);
            }
        }
        else{
            holder.statusLayout.setVisibility(View.GONE);
        }

        // A linked monster gets the open button; an unlinked row hides the character button with
        // INVISIBLE so its space stays; a linked non-monster gets the character button.
        if(item.getCharacter_id() > 0 && item.getIs_monster() == 1){
            holder.openButton.setOnClickListener(new InitiativeMonsterPopupListener(this, item));
            holder.characterButton.setVisibility(View.GONE);
            holder.openButton.setVisibility(View.VISIBLE);
        }
        else if(item.getCharacter_id() <= 0){
            holder.characterButton.setVisibility(View.INVISIBLE);
            holder.openButton.setVisibility(View.GONE);
        }
        else if(item.getCharacter_id() > 0 && item.getIs_monster() <= 0){
            holder.characterButton.setOnClickListener(new CharacterOpenListener(this,item));
            holder.characterButton.setVisibility(View.VISIBLE);
            holder.openButton.setVisibility(View.GONE);
        }

        // The selected row is drawn inverted: white text and icon tints on initiative_button2
        // backgrounds over a green row, or a dark red row when the combatant is at 0 HP or below.
        if (position == selectedPosition) {
            if(holder.openButton.getVisibility() == View.VISIBLE){
                // setCompoundDrawableTintList exists only from API 23, so older devices keep the
                // icons' default tint and only the background changes.
                if (Build.VERSION.SDK_INT >= 23) {
                    holder.openButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                }
                holder.openButton.setBackgroundResource(R.drawable.initiative_button2);
            }
            else if(holder.characterButton.getVisibility() == View.VISIBLE){
                if (Build.VERSION.SDK_INT >= 23) {
                    holder.characterButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                }
                holder.characterButton.setBackgroundResource(R.drawable.initiative_button2);
            }
            // we've got a selected slot change the look
            holder.nameText.setTextColor(Color.WHITE);
            holder.initiativeText.setTextColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 23) {
                holder.removeButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                holder.editButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            }
            holder.removeButton.setBackgroundResource(R.drawable.initiative_button2);
            holder.editButton.setBackgroundResource(R.drawable.initiative_button2);
            holder.hpText.setTextColor(Color.WHITE);
            holder.armorText.setTextColor(Color.WHITE);
            if(item.getCurrentHp()<= 0){
                holder.holderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.darkredselected));
            }
            else {
                holder.holderLayout.setBackgroundColor(Color.parseColor("#06C27D"));
            }
        } else {
            // Unselected rows get green icon tints on initiative_button backgrounds and black
            // text, which restores a recycled row that was last drawn as selected.
            if(holder.openButton.getVisibility() == View.VISIBLE){
                if (Build.VERSION.SDK_INT >= 23) {
                    holder.openButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#06C27D")));
                }
                holder.openButton.setBackgroundResource(R.drawable.initiative_button);
            }
            else if(holder.characterButton.getVisibility() == View.VISIBLE){
                if (Build.VERSION.SDK_INT >= 23) {
                    holder.characterButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#06C27D")));
                }
                holder.characterButton.setBackgroundResource(R.drawable.initiative_button);
            }

            if (Build.VERSION.SDK_INT >= 23) {
                holder.removeButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#06C27D")));
                holder.editButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#06C27D")));
            }
            holder.removeButton.setBackgroundResource(R.drawable.initiative_button);
            holder.editButton.setBackgroundResource(R.drawable.initiative_button);

            holder.nameText.setTextColor(Color.BLACK);
            holder.initiativeText.setTextColor(Color.BLACK);
            holder.hpText.setTextColor(Color.BLACK);
            holder.armorText.setTextColor(Color.BLACK);
            if(item.getCurrentHp()<=0){
                holder.holderLayout.setBackgroundColor(getContext().getResources().getColor(R.color.lighterred));
            }
            else{
                // Fully transparent, letting the list background show; rows at 0 HP or below use
                // the lighter red instead.
                holder.holderLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }
        }

        // Listeners are replaced on every bind so a recycled row never acts on the item it showed
        // before.
        holder.editButton.setOnClickListener(new InitiativeEditClickListener(this, item, character_id));

        holder.removeButton.setOnClickListener(new DeleteInitiativeClickListener(this,item));

        return convertView;
    }

    public void load(){
        // The saved index is read before the rows are reloaded, then brought into range below.
        selectedPosition = mPrefs.getIntPref(activity, list.getId()+"selecteditem", 0);
        // Clearing first keeps rows from piling up when load runs again, such as from
        // LoadListName.
        this.clear();
        MySQLiteHelper db = new MySQLiteHelper(activity);
        Map<Integer,InitiativeItem> initiativeItems = db.loadInitiativeItemsByInitiativeListId(list.getId());
        // Rows are added in the map's iteration order; sortAll can reorder them afterwards.
        for(Map.Entry<Integer,InitiativeItem> entry : initiativeItems.entrySet()){
            add(entry.getValue());
        }

        if(getCount()==0){
            selectedPosition = 0;
        }
        else {
            // Wraps a saved index that points past the end, e.g. 5 with three rows becomes 2; with
            // no rows the index was reset to 0 above.
            selectedPosition = selectedPosition % getCount();
        }

    }


    public void selectNext() {
        // A stored round number of 999 blocks advancing and shows the max-rounds toast instead.
        if(mPrefs.getIntPref(activity, list.getId()+"roundNumber", 0) != 999){
            if(getCount()>0){
                // The item read here is the one whose turn is ending, so its status rounds are
                // counted before the index moves.
                InitiativeItem i = getItem(selectedPosition);

                MySQLiteHelper db = new MySQLiteHelper(activity);
                // More than one round left: count one down in memory and in the effect_rounds
                // column, e.g. 3 becomes 2.
                if(i.getEffect_rounds()>1 && i.getStatus_id() != 0){
                    i.setEffect_rounds(i.getEffect_rounds()-1);
                    ContentValues values = new ContentValues();
                    values.put("effect_rounds", i.getEffect_rounds());
                    db.editInitiativeItem(values,i.getId());
                }
                else if(i.getEffect_rounds() <= 1 && i.getEffect_rounds() != 0 && i.getStatus_id() != 0){

                    // Last round (effect_rounds of 1 or below but not 0): shows a dialog naming
                    // the status and clears status_effect_id in memory and the database;
                    // effect_rounds itself is left as it was.
                    StatusEffectItem temp = InitiativeTracker.statuseffects.get(i.getStatus_id());
                    String popup_text = activity.getString(R.string.the_status_effect) + " " +temp.getTitle()+ " " + activity.getString(R.string.has_been_removed);

                    Drawable image = getContext().getResources().getDrawable(temp.getRightIcon()[0]);
                    image.setColorFilter(ContextCompat.getColor(activity, temp.getRightIcon()[1]), PorterDuff.Mode.MULTIPLY);
                    customDialog.customTextDialog(activity,temp.getTitle(),popup_text,image);

                    i.setStatus_id(0);
                    ContentValues values = new ContentValues();
                    values.put("status_effect_id", i.getStatus_id());
                    db.editInitiativeItem(values,i.getId());
                }

                selectedPosition++;
                // Wraps to the first row after the last, e.g. with three rows index 2 becomes 3 %
                // 3 = 0.
                selectedPosition = selectedPosition % getCount();

                // Repaints the rows so the highlight moves to the new index.
                notifyDataSetChanged();

                // Saved per list so load() can restore the same turn later.
                mPrefs.setIntPref(activity,list.getId()+"selecteditem",selectedPosition);
            }
        }
        else{
            Toast toast = Toast.makeText(activity, R.string.max_rounds_reached, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public void selectPrevious() {
        // A round number of 0 or below leaves no earlier turn to return to; the same max-rounds
        // toast is shown.
        if(mPrefs.getIntPref(activity, list.getId()+"roundNumber", 0) <= 0){
            Toast toast = Toast.makeText(activity, R.string.max_rounds_reached, Toast.LENGTH_LONG);
            toast.show();
        }
        else if(getCount()>0){
            selectedPosition--;
            // Wraps from the first row to the last, e.g. index 0 with four rows becomes 3.
            if(selectedPosition< 0){
                selectedPosition = getCount()-1;
            }
            // A status that selectNext already cleared has status_id 0 here, so it is not brought
            // back.
            InitiativeItem i = getItem(selectedPosition);
            // Gives the previous combatant's active effect one round back after moving; zero
            // (unlimited) rounds are left alone.
            if(i.getEffect_rounds()>=1 && i.getStatus_id() != 0){
                MySQLiteHelper db = new MySQLiteHelper(activity);
                i.setEffect_rounds(i.getEffect_rounds() + 1);
                ContentValues values = new ContentValues();
                values.put("effect_rounds", i.getEffect_rounds());
                db.editInitiativeItem(values,i.getId());
            }
            notifyDataSetChanged();
            mPrefs.setIntPref(activity,list.getId()+"selecteditem",selectedPosition);
        }
    }

    /**
     * selectedPosition is an index, so after sorting the highlight stays at the same row index
     * rather than following the item.
     */
    public void sortAll(){
        sort(comparator);
    }

    /**
     * Tap on a row's HP: opens the heal and damage dialog.
     */
    void clickInitiativeItem(InitiativeItem item) {
        showHealthDialog(item);
    }

    /**
     * Tap on a row's status effect: shows its description.
     */
    void clickStatusEffectItem(StatusEffectItem item) {
        showStatusDialog(item);
    }

    private void showHealthDialog(final InitiativeItem item) {
        // One helper instance is shared by both button listeners, together with the text view, so
        // they can write HP changes and refresh the current/max text.
        final MySQLiteHelper db = new MySQLiteHelper(activity);
        final Dialog dialog = new Dialog(activity, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.health_dialog);
        // Cancelable, so the back key closes it without a heal or damage action.
        dialog.setCancelable(true);
        final TextView textview = dialog.findViewById(R.id.currentandmaxhp);
        textview.setText(item.getCurrentHp() + "/" + item.getMaxHp());
        Button healButton = dialog.findViewById(R.id.buttonHeal);
        healButton.setOnClickListener(new HealButtonClickListener(this, item, textview, db));

        Button damageButton = dialog.findViewById(R.id.buttonDamage);
        damageButton.setOnClickListener(new DamageDialogListener(this, item,textview, db));
        dialog.show();
    }

    private void showStatusDialog(final StatusEffectItem item){
        final Dialog popupdialog;
        popupdialog = new Dialog(activity, R.style.PrintDialogTheme);
        popupdialog.setContentView(R.layout.popupdialog);
        popupdialog.setCancelable(true);

        TextView titletext = popupdialog.findViewById(R.id.titleText);
        titletext.setText(item.getTitle());

        WebView web = popupdialog.findViewById(R.id.webView1);
        WebSettings webSettings = web.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // Link handling goes to BlockingWebViewClient, which is built with this adapter.
        web.setWebViewClient(new BlockingWebViewClient(this));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = popupdialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The dialog takes 90% of the screen in each direction.
        int newWidth = (int) (width * 0.90F);
        int newHeight = (int) (height * 0.90F);

        // In landscape the width is narrowed to height / 1.5 when that exceeds 800 px: a 2560x1600
        // screen gives 2304x1440, and 1440 / 1.5 = 960 makes the dialog 960 wide; on 2400x1080,
        // 972 / 1.5 = 648 is not above 800 and the width stays 2160.
        if(newWidth > newHeight){
            float trywidth = (newHeight/1.5f);
            if(trywidth > 800F){
                newWidth = (int)trywidth;
            }
        }

        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        window.setAttributes(layoutParams);

        // The description is placed unescaped inside the body, so any markup in it is rendered as
        // HTML.
        web.loadData("<html><head></head><body>"+item.getDescription()+"</body></html>", "text/html; charset=utf-8", "utf-8");

        Button returnbutton = popupdialog.findViewById(R.id.ButtonCancel);

        // The cancel listener receives the dialog it belongs to.
        returnbutton.setOnClickListener(new InitiativeCancelListener(this,popupdialog));

        popupdialog.show();
    }
}
