/*
 * Builds a table of 43 symptoms and returns it as an insertion-ordered map keyed by integer id.
 * Each symptom pairs a display string resource with an icon drawable resource. Each call to
 * getSymptoms constructs every map anew, so nothing is shared between calls and no setup or call
 * order is needed. Inner maps carry exactly two keys, "name" for an R.string id and "img" for an
 * R.drawable id, the same layout MoodList uses. The ids present are 1 to 3, 5 to 17 and 20 to 46,
 * put in ascending order, so iteration visits them in that order.
 */
package com.dralavia.HXCperiodcalendar.view;

import com.dralavia.HXCperiodcalendar.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Stateless holder for the single static factory below; being final, it cannot be subclassed.
 */
public final class SymptomList {

    /**
     * Each block fills a fresh inner HashMap and puts it under an explicit integer id. Modifying a
     * returned table or any of its inner maps never affects the result of another call.
     */
    public static LinkedHashMap<Integer, HashMap<String, Integer>> getSymptoms() {
        // Iteration over this map follows put order. Re-putting an id already present would
        // replace its value but keep that id's original position.
        LinkedHashMap<Integer, HashMap<String, Integer>> map = new LinkedHashMap<>();
        // For example, getSymptoms().get(1).get("img") yields
        // R.drawable.icon_symp_abdominal_cramps, and get(1).get("name") yields
        // R.string.symp_abdominal_cramps.
        HashMap<String, Integer> data1 = new HashMap<>();
        data1.put("name", R.string.symp_abdominal_cramps);
        data1.put("img", R.drawable.icon_symp_abdominal_cramps);
        map.put(1, data1);

        HashMap<String, Integer> data2 = new HashMap<>();
        data2.put("name", R.string.symp_acne);
        data2.put("img", R.drawable.icon_symp_acne);
        map.put(2, data2);

        HashMap<String, Integer> data3 = new HashMap<>();
        data3.put("name", R.string.symp_anxiety);
        data3.put("img", R.drawable.icon_symp_anxiety);
        map.put(3, data3);

        // No entry is put under id 4, so get(4) on the result returns null, as do get(18) and
        // get(19) further down. Since the map holds 43 entries, looping n from 1 to size() would
        // hit those three nulls and never reach ids 44 to 46. Iterating the map's own keys or
        // entries visits exactly the ids present.
        HashMap<String, Integer> data5 = new HashMap<>();
        data5.put("name", R.string.symp_astriction);
        data5.put("img", R.drawable.icon_symp_astriction);
        map.put(5, data5);

        HashMap<String, Integer> data6 = new HashMap<>();
        data6.put("name", R.string.symp_backaches);
        data6.put("img", R.drawable.icon_symp_backaches);
        map.put(6, data6);

        HashMap<String, Integer> data7 = new HashMap<>();
        data7.put("name", R.string.symp_bloating);
        data7.put("img", R.drawable.icon_symp_bloating);
        map.put(7, data7);

        HashMap<String, Integer> data8 = new HashMap<>();
        data8.put("name", R.string.symp_body_aches);
        data8.put("img", R.drawable.icon_symp_body_aches);
        map.put(8, data8);

        HashMap<String, Integer> data9 = new HashMap<>();
        data9.put("name", R.string.symp_breast_sensitivity);
        data9.put("img", R.drawable.icon_symp_breast_sensitivity);
        map.put(9, data9);

        HashMap<String, Integer> data10 = new HashMap<>();
        data10.put("name", R.string.symp_breast_tenderness);
        data10.put("img", R.drawable.icon_symp_breast_tenderness);
        map.put(10, data10);

        HashMap<String, Integer> data11 = new HashMap<>();
        data11.put("name", R.string.symp_cervical_firmness);
        data11.put("img", R.drawable.icon_symp_cervical_firmness);
        map.put(11, data11);

        HashMap<String, Integer> data12 = new HashMap<>();
        data12.put("name", R.string.symp_cervical_mucus);
        data12.put("img", R.drawable.icon_symp_cervical_mucus);
        map.put(12, data12);

        HashMap<String, Integer> data13 = new HashMap<>();
        data13.put("name", R.string.symp_cervical_opening);
        data13.put("img", R.drawable.icon_symp_cervical_opening);
        map.put(13, data13);

        HashMap<String, Integer> data14 = new HashMap<>();
        data14.put("name", R.string.symp_chills);
        data14.put("img", R.drawable.icon_symp_chills);
        map.put(14, data14);

        HashMap<String, Integer> data15 = new HashMap<>();
        data15.put("name", R.string.symp_confused);
        data15.put("img", R.drawable.icon_symp_confused);
        map.put(15, data15);

        HashMap<String, Integer> data16 = new HashMap<>();
        data16.put("name", R.string.symp_cramps);
        data16.put("img", R.drawable.icon_symp_cramps);
        map.put(16, data16);

        HashMap<String, Integer> data17 = new HashMap<>();
        data17.put("name", R.string.symp_cravings);
        data17.put("img", R.drawable.icon_symp_cravings);
        map.put(17, data17);

        // From this block on, the ids continue 20, 21, 22 and so on with no further gaps up to 46.
        HashMap<String, Integer> data20 = new HashMap<>();
        data20.put("name", R.string.symp_diarrhea);
        data20.put("img", R.drawable.icon_symp_diarrhea);
        map.put(20, data20);

        HashMap<String, Integer> data21 = new HashMap<>();
        data21.put("name", R.string.symp_dizziness);
        data21.put("img", R.drawable.icon_symp_dizziness);
        map.put(21, data21);

        HashMap<String, Integer> data22 = new HashMap<>();
        data22.put("name", R.string.symp_dyspepsia);
        data22.put("img", R.drawable.icon_symp_dyspepsia);
        map.put(22, data22);

        HashMap<String, Integer> data23 = new HashMap<>();
        data23.put("name", R.string.symp_fatigue);
        data23.put("img", R.drawable.icon_symp_fatigue);
        map.put(23, data23);

        HashMap<String, Integer> data24 = new HashMap<>();
        data24.put("name", R.string.symp_flow);
        data24.put("img", R.drawable.icon_symp_flow);
        map.put(24, data24);

        // From here on, the local variable's number and the stored id differ: data26 goes under id
        // 25, data27 under 26, and so on, ending with data53 under 46. Lookups depend only on the
        // id passed to put. For example, getSymptoms().get(25).get("name") yields
        // R.string.symp_gassy, and get(26) holds the headaches entry.
        HashMap<String, Integer> data26 = new HashMap<>();
        data26.put("name", R.string.symp_gassy);
        data26.put("img", R.drawable.icon_symp_gassy);
        map.put(25, data26);

        HashMap<String, Integer> data27 = new HashMap<>();
        data27.put("name", R.string.symp_headaches);
        data27.put("img", R.drawable.icon_symp_headaches);
        map.put(26, data27);

        HashMap<String, Integer> data28 = new HashMap<>();
        data28.put("name", R.string.symp_hectic_fever);
        data28.put("img", R.drawable.icon_symp_hectic_fever);
        map.put(27, data28);

        HashMap<String, Integer> data30 = new HashMap<>();
        data30.put("name", R.string.symp_hot_flashes);
        data30.put("img", R.drawable.icon_symp_hot_flashes);
        map.put(28, data30);

        HashMap<String, Integer> data31 = new HashMap<>();
        data31.put("name", R.string.symp_hungry);
        data31.put("img", R.drawable.icon_symp_hungry);
        map.put(29, data31);

        HashMap<String, Integer> data32 = new HashMap<>();
        data32.put("name", R.string.symp_insomnia);
        data32.put("img", R.drawable.icon_symp_insomnia);
        map.put(30, data32);

        HashMap<String, Integer> data33 = new HashMap<>();
        data33.put("name", R.string.symp_irritability);
        data33.put("img", R.drawable.icon_symp_irritability);
        map.put(31, data33);

        HashMap<String, Integer> data34 = new HashMap<>();
        data34.put("name", R.string.symp_itch);
        data34.put("img", R.drawable.icon_symp_itch);
        map.put(32, data34);

        HashMap<String, Integer> data36 = new HashMap<>();
        data36.put("name", R.string.symp_migraine);
        data36.put("img", R.drawable.icon_symp_migraine);
        map.put(33, data36);

        HashMap<String, Integer> data37 = new HashMap<>();
        data37.put("name", R.string.symp_moody);
        data37.put("img", R.drawable.icon_symp_moody);
        map.put(34, data37);

        HashMap<String, Integer> data38 = new HashMap<>();
        data38.put("name", R.string.symp_muscle_pain);
        data38.put("img", R.drawable.icon_symp_muscle_pain);
        map.put(35, data38);

        HashMap<String, Integer> data39 = new HashMap<>();
        data39.put("name", R.string.symp_neckaches);
        data39.put("img", R.drawable.icon_symp_neckaches);
        map.put(36, data39);

        HashMap<String, Integer> data40 = new HashMap<>();
        data40.put("name", R.string.symp_night_sweat);
        data40.put("img", R.drawable.icon_symp_night_sweat);
        map.put(37, data40);

        HashMap<String, Integer> data41 = new HashMap<>();
        data41.put("name", R.string.symp_pms);
        data41.put("img", R.drawable.icon_symp_pms);
        map.put(38, data41);

        // An id reached here must be looked up by the put argument; for instance, the queasiness
        // entry is get(39).
        HashMap<String, Integer> data43 = new HashMap<>();
        data43.put("name", R.string.symp_queasiness);
        data43.put("img", R.drawable.icon_symp_queasiness);
        map.put(39, data43);

        HashMap<String, Integer> data44 = new HashMap<>();
        data44.put("name", R.string.symp_rash);
        data44.put("img", R.drawable.icon_symp_rash);
        map.put(40, data44);

        HashMap<String, Integer> data46 = new HashMap<>();
        data46.put("name", R.string.symp_shoulder_ache);
        data46.put("img", R.drawable.icon_symp_shoulder_ache);
        map.put(41, data46);

        HashMap<String, Integer> data47 = new HashMap<>();
        data47.put("name", R.string.symp_spotting_bleeding);
        data47.put("img", R.drawable.icon_symp_spotting_bleeding);
        map.put(42, data47);

        HashMap<String, Integer> data48 = new HashMap<>();
        data48.put("name", R.string.symp_stress);
        data48.put("img", R.drawable.icon_symp_stress);
        map.put(43, data48);

        HashMap<String, Integer> data50 = new HashMap<>();
        data50.put("name", R.string.symp_tension);
        data50.put("img", R.drawable.icon_symp_tension);
        map.put(44, data50);

        HashMap<String, Integer> data51 = new HashMap<>();
        data51.put("name", R.string.symp_trouble_concentrating);
        data51.put("img", R.drawable.icon_symp_trouble_concentrating);
        map.put(45, data51);

        HashMap<String, Integer> data53 = new HashMap<>();
        data53.put("name", R.string.symp_weight_gain);
        data53.put("img", R.drawable.icon_symp_weight_gain);
        map.put(46, data53);


        // The highest id is 46 but the map holds 43 entries, so size() cannot serve as an upper
        // bound for ids. A new symptom appended with id 47 keeps every existing id's meaning
        // unchanged.
        return map;
    }

}
