/*
 * Models one combatant row in an initiative list: display name, hit points, initiative bonus and
 * rolled initiative, experience, armor, and int links to a character, a status and the owning
 * list. A monster marker and a count of lingering effect rounds complete the row. The constructor
 * takes all thirteen values in field order, and each setter stores its value without checks.
 */
package com.jalridor.apps.ddfive.modals;

public class InitiativeItem {
    private int id;
    private String name;
    /**
     * Neither hp field is checked against the other, so currentHp may exceed maxHp or drop below
     * zero.
     */
    private int maxHp;
    private int currentHp;
    /**
     * Kept apart from initiative; nothing in this class adds the bonus to the roll, so any total
     * must be computed by the caller.
     */
    private int i_bonus;
    private int initiative;
    private int exp;
    private int armor;
    /**
     * The three *_id fields are plain ints stored as given; this class never looks up or validates
     * what they refer to.
     */
    private int character_id;
    private int status_id;
    private int initiative_list_id;
    /**
     * Stored as an int, not a boolean, so any value can be held; the class never interprets it.
     */
    private int is_monster;
    private int effect_rounds; // rounds the effect is lingering.

    /**
     * Thirteen same-typed int parameters follow field order exactly; swapping two, such as maxHp
     * and currentHp, compiles but silently mixes values.
     */
    public InitiativeItem(int id, String name, int maxHp, int currentHp, int i_bonus, int initiative, int exp, int armor, int character_id, int status_id, int initiative_list_id, int is_monster, int effect_rounds)
    {
        this.id = id;
        this.name = name;
        this.maxHp = maxHp;
        this.currentHp = currentHp;
        this.i_bonus = i_bonus;
        this.initiative = initiative;
        this.exp = exp;
        this.armor = armor;
        this.character_id = character_id;
        this.status_id = status_id;
        this.initiative_list_id = initiative_list_id;
        this.is_monster = is_monster;
        this.effect_rounds = effect_rounds;
    }

    public int getArmor() {
        return armor;
    }

    public int getCharacter_id() {
        return character_id;
    }

    public int getCurrentHp() {
        return currentHp;
    }

    public int getEffect_rounds() {
        return effect_rounds;
    }

    public int getExp() {
        return exp;
    }

    public int getI_bonus() {
        return i_bonus;
    }

    public int getId() {
        return id;
    }

    public int getInitiative() {
        return initiative;
    }

    public int getInitiative_list_id() {
        return initiative_list_id;
    }

    public int getIs_monster() {
        return is_monster;
    }

    public int getMaxHp() {
        return maxHp;
    }

    public String getName() {
        return name;
    }

    public int getStatus_id() {
        return status_id;
    }

    public void setArmor(int armor) {
        this.armor = armor;
    }

    public void setCharacter_id(int character_id) {
        this.character_id = character_id;
    }

    /**
     * Stores the new value as is; there is no clamping to zero or to maxHp.
     */
    public void setCurrentHp(int currentHp) {
        this.currentHp = currentHp;
    }

    /**
     * No decrementing happens here; counting rounds down is left to callers.
     */
    public void setEffect_rounds(int effect_rounds) {
        this.effect_rounds = effect_rounds;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setI_bonus(int i_bonus) {
        this.i_bonus = i_bonus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitiative(int initiative) {
        this.initiative = initiative;
    }

    public void setInitiative_list_id(int initiative_list_id) {
        this.initiative_list_id = initiative_list_id;
    }

    public void setIs_monster(int is_monster) {
        this.is_monster = is_monster;
    }

    public void setMaxHp(int maxHp) {
        this.maxHp = maxHp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }
}
