package com.jalridor.apps.ddfive.content;

import android.content.Context;

import java.util.Random;

/**
 * Makes fantasy names from short built-in lists. Races are indexed in the order of races (0
 * human, 1 elf, 2 half-elf, 3 half-orc, 4 dwarf, 5 halfling, 6 gnome) and sexes in the order of
 * genders (0 male, 1 female); the encounter screen passes its spinner positions as these indexes.
 */
public class RandomNameGenerator {
    final Context context;
    final Random random = new Random();

    public String[] genders = {"Male", "Female"};
    public String[] races = {"Human", "Elf", "Half-Elf", "Half-Orc", "Dwarf", "Halfling", "Gnome"};

    // First names per race: [race][sex][]
    private final String[][][] firstNames = {
            {{"Aldric", "Bram", "Corwin", "Darin", "Edmund", "Garret", "Hugh", "Roland"},
                    {"Alys", "Brenna", "Cora", "Elin", "Greta", "Isolde", "Maren", "Tessa"}},
            {{"Aelar", "Erevan", "Galinor", "Ilvar", "Lorien", "Sylvar", "Thalion", "Varis"},
                    {"Aerith", "Elowen", "Ilyana", "Lirael", "Naivara", "Sariel", "Thessa", "Ysolde"}},
            {{"Aric", "Elric", "Faelan", "Kieran", "Lorcan", "Tavin", "Theren", "Varen"},
                    {"Aria", "Elara", "Kaela", "Liana", "Mira", "Seren", "Talia", "Vela"}},
            {{"Brug", "Dorn", "Gorak", "Grash", "Krusk", "Murg", "Thokk", "Ugar"},
                    {"Bagra", "Engra", "Grava", "Kansha", "Murra", "Ovka", "Sutha", "Volga"}},
            {{"Baern", "Brom", "Dain", "Harbek", "Korgan", "Rurik", "Thorin", "Vondal"},
                    {"Amber", "Bardryn", "Dagna", "Eldeth", "Gunnloda", "Helja", "Kathra", "Torbera"}},
            {{"Alton", "Cade", "Eldon", "Finnan", "Milo", "Merric", "Perrin", "Wellby"},
                    {"Andry", "Bree", "Callie", "Kithri", "Lavinia", "Merla", "Nedda", "Verna"}},
            {{"Alston", "Boddynock", "Dimble", "Fonkin", "Glim", "Orryn", "Wrenn", "Zook"},
                    {"Bimpnottin", "Carlin", "Ellyjobell", "Lilli", "Nissa", "Orla", "Roywyn", "Zanna"}}
    };

    // Family names per race; half-orcs go by their first name only.
    private final String[][] lastNames = {
            {"Ashford", "Blackwood", "Brightwater", "Hale", "Marsh", "Stone", "Thorne", "Wells"},
            {"Amakiir", "Galanodel", "Holimion", "Liadon", "Meliamne", "Nailo", "Siannodel", "Xiloscient"},
            {"Brightleaf", "Evenwood", "Greenbough", "Moonwhisper", "Silverfrond", "Starfall", "Windriver", "Dawnmere"},
            {},
            {"Battlehammer", "Brawnanvil", "Fireforge", "Gorunn", "Ironfist", "Loderr", "Rumnaheim", "Stonebeard"},
            {"Brushgather", "Goodbarrel", "Greenbottle", "Highhill", "Tealeaf", "Thorngage", "Tosscobble", "Underbough"},
            {"Beren", "Daergel", "Folkor", "Garrick", "Nackle", "Murnig", "Ningel", "Turen"}
    };

    public RandomNameGenerator(Context context) {
        this.context = context;
    }

    /**
     * One name for the race and sex indexes, e.g. GetRandomName(4, 0) gives something like
     * "Thorin Ironfist".
     */
    public String GetRandomName(int race, int sex) {
        String[] first = firstNames[race][sex];
        String name = first[random.nextInt(first.length)];
        String[] last = lastNames[race];
        if (last.length > 0) {
            name += " " + last[random.nextInt(last.length)];
        }
        return name;
    }

    /**
     * count names for the race and gender indexes, one per line.
     */
    public String GetRandomNames(int race, int gender, int count) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                names.append("\n");
            }
            names.append(GetRandomName(race, gender));
        }
        return names.toString();
    }
}
