/*
 * Builds a fixed catalogue of 67 moods and returns it as a map keyed by the ids 1 to 67. Each mood
 * pairs a display string resource with an icon drawable resource. Each call to getMoods assembles
 * the whole table from scratch, so there is no shared state and no call order to respect, and each
 * caller owns the maps it receives. Each entry is a small HashMap with exactly two keys: "name"
 * for the string resource id and "img" for the drawable resource id. The outer LinkedHashMap keeps
 * entries in insertion order, which here is ascending by id, so iterating the result walks moods
 * 1, 2, 3 and so on up to 67.
 */
package com.dralavia.HXCperiodcalendar.view;

import com.dralavia.HXCperiodcalendar.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Holds no fields or instance state; the single static method is the only entry point, and being
 * final the class cannot be subclassed to alter the table.
 */
public final class MoodList {

    /**
     * The work is a straight run of 67 identical blocks. Each block creates an inner map, fills
     * "name" and "img", and puts the map under its id. Nothing is cached, so every call allocates
     * 68 maps and performs 201 puts; callers that need the table repeatedly pay that cost each
     * time.
     */
    public static LinkedHashMap<Integer, HashMap<String, Integer>> getMoods() {
        // A LinkedHashMap rather than a plain HashMap, so that iteration over keySet, values or
        // entrySet follows the order of the put calls below. If an id already present were put
        // again, its value would be replaced but the entry would keep its original position in
        // that order.
        LinkedHashMap<Integer, HashMap<String, Integer>> map = new LinkedHashMap<>();

        // The "name" value is an R.string id and the "img" value is an R.drawable id, both int
        // resource constants boxed to Integer. For example, getMoods().get(1).get("name") yields
        // R.string.mode_angelic and get(1).get("img") yields R.drawable.icon_mood_angelic. Asking
        // an inner map for any other key, such as "icon", returns null.
        HashMap<String, Integer> data1 = new HashMap<>();
        data1.put("name", R.string.mode_angelic);
        data1.put("img", R.drawable.icon_mood_angelic);
        // Lookups use the id passed to put, not the local variable's number; in this file the two
        // always agree. The ids run without gaps from 1 to 67, so get(n) on the result is non-null
        // exactly when 1 <= n <= 67. For example, get(0) and get(68) both return null.
        map.put(1, data1);

        HashMap<String, Integer> data2 = new HashMap<>();
        data2.put("name", R.string.mode_angry);
        data2.put("img", R.drawable.icon_mood_angry);
        map.put(2, data2);

        HashMap<String, Integer> data3 = new HashMap<>();
        data3.put("name", R.string.mode_anxious);
        data3.put("img", R.drawable.icon_mood_anxious);
        map.put(3, data3);

        HashMap<String, Integer> data4 = new HashMap<>();
        data4.put("name", R.string.mode_assertive);
        data4.put("img", R.drawable.icon_mood_assertive);
        map.put(4, data4);

        HashMap<String, Integer> data5 = new HashMap<>();
        data5.put("name", R.string.mode_bashful);
        data5.put("img", R.drawable.icon_mood_bashful);
        map.put(5, data5);

        HashMap<String, Integer> data6 = new HashMap<>();
        data6.put("name", R.string.mode_blues);
        data6.put("img", R.drawable.icon_mood_blues);
        map.put(6, data6);

        HashMap<String, Integer> data7 = new HashMap<>();
        data7.put("name", R.string.mode_bored);
        data7.put("img", R.drawable.icon_mood_bored);
        map.put(7, data7);

        HashMap<String, Integer> data8 = new HashMap<>();
        data8.put("name", R.string.mode_confident);
        data8.put("img", R.drawable.icon_mood_confident);
        map.put(8, data8);

        HashMap<String, Integer> data9 = new HashMap<>();
        data9.put("name", R.string.mode_cranky);
        data9.put("img", R.drawable.icon_mood_cranky);
        map.put(9, data9);

        HashMap<String, Integer> data10 = new HashMap<>();
        data10.put("name", R.string.mode_depressed);
        data10.put("img", R.drawable.icon_mood_depressed);
        map.put(10, data10);

        HashMap<String, Integer> data11 = new HashMap<>();
        data11.put("name", R.string.mode_disappointed);
        data11.put("img", R.drawable.icon_mood_disappointed);
        map.put(11, data11);

        HashMap<String, Integer> data12 = new HashMap<>();
        data12.put("name", R.string.mode_distrustful);
        data12.put("img", R.drawable.icon_mood_distrustful);
        map.put(12, data12);

        HashMap<String, Integer> data13 = new HashMap<>();
        data13.put("name", R.string.mode_dynamic);
        data13.put("img", R.drawable.icon_mood_dynamic);
        map.put(13, data13);

        HashMap<String, Integer> data14 = new HashMap<>();
        data14.put("name", R.string.mode_embarrassed);
        data14.put("img", R.drawable.icon_mood_embarrassed);
        map.put(14, data14);

        HashMap<String, Integer> data15 = new HashMap<>();
        data15.put("name", R.string.mode_emotional);
        data15.put("img", R.drawable.icon_mood_emotional);
        map.put(15, data15);

        HashMap<String, Integer> data16 = new HashMap<>();
        data16.put("name", R.string.mode_evil);
        data16.put("img", R.drawable.icon_mood_evil);
        map.put(16, data16);

        HashMap<String, Integer> data17 = new HashMap<>();
        data17.put("name", R.string.mode_excited);
        data17.put("img", R.drawable.icon_mood_excited);
        map.put(17, data17);

        HashMap<String, Integer> data18 = new HashMap<>();
        data18.put("name", R.string.mode_exhausted);
        data18.put("img", R.drawable.icon_mood_exhausted);
        map.put(18, data18);

        HashMap<String, Integer> data19 = new HashMap<>();
        data19.put("name", R.string.mode_flirtatious);
        data19.put("img", R.drawable.icon_mood_flirtatious);
        map.put(19, data19);

        // Ids are fixed by the literal passed to put in each block. Inserting a new mood in the
        // middle and renumbering the blocks after it would shift the meaning of every later id, so
        // any id obtained from an earlier result would then resolve to a different mood. Appending
        // a block after the last one with id 68 leaves all existing meanings intact.
        HashMap<String, Integer> data20 = new HashMap<>();
        data20.put("name", R.string.mode_forgetful);
        data20.put("img", R.drawable.icon_mood_forgetful);
        map.put(20, data20);

        HashMap<String, Integer> data21 = new HashMap<>();
        data21.put("name", R.string.mode_frisky);
        data21.put("img", R.drawable.icon_mood_frisky);
        map.put(21, data21);

        HashMap<String, Integer> data22 = new HashMap<>();
        data22.put("name", R.string.mode_frustrated);
        data22.put("img", R.drawable.icon_mood_frustrated);
        map.put(22, data22);

        HashMap<String, Integer> data23 = new HashMap<>();
        data23.put("name", R.string.mode_furious);
        data23.put("img", R.drawable.icon_mood_furious);
        map.put(23, data23);

        HashMap<String, Integer> data24 = new HashMap<>();
        data24.put("name", R.string.mode_grieved);
        data24.put("img", R.drawable.icon_mood_grieved);
        map.put(24, data24);

        HashMap<String, Integer> data25 = new HashMap<>();
        data25.put("name", R.string.mode_grumpy);
        data25.put("img", R.drawable.icon_mood_grumpy);
        map.put(25, data25);

        HashMap<String, Integer> data26 = new HashMap<>();
        data26.put("name", R.string.mode_harsh);
        data26.put("img", R.drawable.icon_mood_harsh);
        map.put(26, data26);

        HashMap<String, Integer> data27 = new HashMap<>();
        data27.put("name", R.string.mode_homy);
        data27.put("img", R.drawable.icon_mood_homy);
        map.put(27, data27);

        HashMap<String, Integer> data28 = new HashMap<>();
        data28.put("name", R.string.mode_hopeful);
        data28.put("img", R.drawable.icon_mood_hopeful);
        map.put(28, data28);

        HashMap<String, Integer> data29 = new HashMap<>();
        data29.put("name", R.string.mode_ill);
        data29.put("img", R.drawable.icon_mood_ill);
        map.put(29, data29);

        HashMap<String, Integer> data30 = new HashMap<>();
        data30.put("name", R.string.mode_in_love);
        data30.put("img", R.drawable.icon_mood_in_love);
        map.put(30, data30);

        HashMap<String, Integer> data31 = new HashMap<>();
        data31.put("name", R.string.mode_indifferent);
        data31.put("img", R.drawable.icon_mood_indifferent);
        map.put(31, data31);

        HashMap<String, Integer> data32 = new HashMap<>();
        data32.put("name", R.string.mode_industrious);
        data32.put("img", R.drawable.icon_mood_industrious);
        map.put(32, data32);

        HashMap<String, Integer> data33 = new HashMap<>();
        data33.put("name", R.string.mode_inspired);
        data33.put("img", R.drawable.icon_mood_inspired);
        map.put(33, data33);

        HashMap<String, Integer> data34 = new HashMap<>();
        data34.put("name", R.string.mode_jealous);
        data34.put("img", R.drawable.icon_mood_jealous);
        map.put(34, data34);

        HashMap<String, Integer> data35 = new HashMap<>();
        data35.put("name", R.string.mode_joy);
        data35.put("img", R.drawable.icon_mood_joy);
        map.put(35, data35);

        HashMap<String, Integer> data36 = new HashMap<>();
        data36.put("name", R.string.mode_jubilation);
        data36.put("img", R.drawable.icon_mood_jubilation);
        map.put(36, data36);

        HashMap<String, Integer> data37 = new HashMap<>();
        data37.put("name", R.string.mode_lonely);
        data37.put("img", R.drawable.icon_mood_lonely);
        map.put(37, data37);

        // Each block builds its own HashMap instance, so changing one entry's "img" in a returned
        // table affects only that entry, and only in that caller's copy.
        HashMap<String, Integer> data38 = new HashMap<>();
        data38.put("name", R.string.mode_mischievious);
        data38.put("img", R.drawable.icon_mood_mischievious);
        map.put(38, data38);

        HashMap<String, Integer> data39 = new HashMap<>();
        data39.put("name", R.string.mode_misery);
        data39.put("img", R.drawable.icon_mood_misery);
        map.put(39, data39);

        HashMap<String, Integer> data40 = new HashMap<>();
        data40.put("name", R.string.mode_morose);
        data40.put("img", R.drawable.icon_mood_morose);
        map.put(40, data40);

        HashMap<String, Integer> data41 = new HashMap<>();
        data41.put("name", R.string.mode_nesting);
        data41.put("img", R.drawable.icon_mood_nesting);
        map.put(41, data41);

        HashMap<String, Integer> data42 = new HashMap<>();
        data42.put("name", R.string.mode_neutral);
        data42.put("img", R.drawable.icon_mood_neutral);
        map.put(42, data42);

        // Readers of these entries rely on the exact literal keys "name" and "img". A new block
        // must use the same spelling, because looking up a differently spelled key in a HashMap
        // returns null rather than throwing.
        HashMap<String, Integer> data43 = new HashMap<>();
        data43.put("name", R.string.mode_normal);
        data43.put("img", R.drawable.icon_mood_normal);
        map.put(43, data43);

        HashMap<String, Integer> data44 = new HashMap<>();
        data44.put("name", R.string.mode_not_patient);
        data44.put("img", R.drawable.icon_mood_not_patient);
        map.put(44, data44);

        HashMap<String, Integer> data45 = new HashMap<>();
        data45.put("name", R.string.mode_panic);
        data45.put("img", R.drawable.icon_mood_panic);
        map.put(45, data45);

        HashMap<String, Integer> data46 = new HashMap<>();
        data46.put("name", R.string.mode_peace);
        data46.put("img", R.drawable.icon_mood_peace);
        map.put(46, data46);

        HashMap<String, Integer> data47 = new HashMap<>();
        data47.put("name", R.string.mode_playful);
        data47.put("img", R.drawable.icon_mood_playful);
        map.put(47, data47);

        HashMap<String, Integer> data48 = new HashMap<>();
        data48.put("name", R.string.mode_pleased);
        data48.put("img", R.drawable.icon_mood_pleased);
        map.put(48, data48);

        HashMap<String, Integer> data49 = new HashMap<>();
        data49.put("name", R.string.mode_proud);
        data49.put("img", R.drawable.icon_mood_proud);
        map.put(49, data49);

        HashMap<String, Integer> data50 = new HashMap<>();
        data50.put("name", R.string.mode_pure);
        data50.put("img", R.drawable.icon_mood_pure);
        map.put(50, data50);

        HashMap<String, Integer> data51 = new HashMap<>();
        data51.put("name", R.string.mode_satisfied);
        data51.put("img", R.drawable.icon_mood_satisfied);
        map.put(51, data51);

        HashMap<String, Integer> data52 = new HashMap<>();
        data52.put("name", R.string.mode_secretive);
        data52.put("img", R.drawable.icon_mood_secretive);
        map.put(52, data52);

        HashMap<String, Integer> data53 = new HashMap<>();
        data53.put("name", R.string.mode_sexy);
        data53.put("img", R.drawable.icon_mood_sexy);
        map.put(53, data53);

        HashMap<String, Integer> data54 = new HashMap<>();
        data54.put("name", R.string.mode_shame);
        data54.put("img", R.drawable.icon_mood_shame);
        map.put(54, data54);

        HashMap<String, Integer> data55 = new HashMap<>();
        data55.put("name", R.string.mode_silly);
        data55.put("img", R.drawable.icon_mood_silly);
        map.put(55, data55);

        HashMap<String, Integer> data56 = new HashMap<>();
        data56.put("name", R.string.mode_smug);
        data56.put("img", R.drawable.icon_mood_smug);
        map.put(56, data56);

        HashMap<String, Integer> data57 = new HashMap<>();
        data57.put("name", R.string.mode_stressed);
        data57.put("img", R.drawable.icon_mood_stressed);
        map.put(57, data57);

        HashMap<String, Integer> data58 = new HashMap<>();
        data58.put("name", R.string.mode_stunned);
        data58.put("img", R.drawable.icon_mood_stunned);
        map.put(58, data58);

        HashMap<String, Integer> data59 = new HashMap<>();
        data59.put("name", R.string.mode_surprised);
        data59.put("img", R.drawable.icon_mood_surprised);
        map.put(59, data59);

        HashMap<String, Integer> data60 = new HashMap<>();
        data60.put("name", R.string.mode_tense);
        data60.put("img", R.drawable.icon_mood_tense);
        map.put(60, data60);

        HashMap<String, Integer> data61 = new HashMap<>();
        data61.put("name", R.string.mode_torment);
        data61.put("img", R.drawable.icon_mood_torment);
        map.put(61, data61);

        HashMap<String, Integer> data62 = new HashMap<>();
        data62.put("name", R.string.mode_unsafe);
        data62.put("img", R.drawable.icon_mood_unsafe);
        map.put(62, data62);

        HashMap<String, Integer> data63 = new HashMap<>();
        data63.put("name", R.string.mode_weird);
        data63.put("img", R.drawable.icon_mood_weird);
        map.put(63, data63);

        HashMap<String, Integer> data64 = new HashMap<>();
        data64.put("name", R.string.mode_worry);
        data64.put("img", R.drawable.icon_mood_worry);
        map.put(64, data64);

        // The resource names of ids 1 to 64 are in alphabetical order, but 65 to 67 are not.
        // Because iteration follows insertion order, these last three appear at the end of any
        // walk over the map rather than at their alphabetical place.
        HashMap<String, Integer> data65 = new HashMap<>();
        data65.put("name", R.string.mode_horny);
        data65.put("img", R.drawable.icon_mood_horny);
        map.put(65, data65);

        HashMap<String, Integer> data66 = new HashMap<>();
        data66.put("name", R.string.mode_sleepy);
        data66.put("img", R.drawable.icon_mood_sleepy);
        map.put(66, data66);

        // This is the highest id, so the returned map's size, 67, equals its largest key. This
        // holds only while ids stay contiguous from 1.
        HashMap<String, Integer> data67 = new HashMap<>();
        data67.put("name", R.string.mode_relaxed);
        data67.put("img", R.drawable.icon_mood_relaxed);
        map.put(67, data67);
        // The map is returned as built, and only the caller holds a reference to it.
        return map;
    }


}
