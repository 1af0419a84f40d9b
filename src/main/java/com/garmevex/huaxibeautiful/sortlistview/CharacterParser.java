/*
 * Converts text one character at a time through pinyin4j. It uses one output format, built once in
 * the private constructor, and getInstance hands out the single shared instance that holds it.
 */
package com.garmevex.huaxibeautiful.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into pinyin: lower case, no tones, "ü" as "v"; each Chinese character takes
 * its first reading, any other character is kept. For example "道路;1" gives "daolu;1".
 */
public class CharacterParser {
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot create two
     * instances.
     */
    private static CharacterParser instance;
    /**
     * Never changed after construction, so concurrent getPinyin calls only read it.
     */
    private final HanyuPinyinOutputFormat format;

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null)
            instance = new CharacterParser();
        return instance;
    }

    /**
     * A null text throws NullPointerException at text.length(); an empty text gives an empty
     * string.
     */
    public String getPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // pinyin4j returns null for a character that is not Chinese, which sends that
            // character to the keep-as-is branch below.
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On this exception readings stays null, so the character is appended unchanged.
                e.printStackTrace();
            }
            // Only the first reading pinyin4j lists is used, so a character with several readings
            // always maps to that one.
            if (readings != null && readings.length > 0)
                sb.append(readings[0]);
            else
                sb.append(c);
        }
        return sb.toString();
    }
}
