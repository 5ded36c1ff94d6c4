/*
 * Records one class feature gained at a given level, together with that level's ability
 * improvement text. The fields are public, so code can read or change them directly as well as
 * through the getters and setters.
 */
package com.jalridor.apps.ddfive.modals;

public class ClassTrait {
    /**
     * Public fields mean the setters are not the only way to change a trait; nothing checks the
     * values.
     */
    public String classname;
    /**
     * Plain int with no range check; zero or negative values are stored as given.
     */
    public int level;
    public String feature;
    public String ability_improvement;


    // Constructor
    public ClassTrait(String classname, int level, String feature, String ability_improvement) {
        this.classname = classname;
        this.level = level;
        this.feature = feature;
        this.ability_improvement = ability_improvement;
    }

    public String getAbility_improvement() {
        return ability_improvement;
    }

    public String getClassname() {
        return classname;
    }

    public String getFeature() {
        return feature;
    }

    public int getLevel() {
        return level;
    }

    public void setAbility_improvement(String ability_improvement) {
        this.ability_improvement = ability_improvement;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
