/*
 * Phone contact that derives an index letter from its name when it is built. Contacts sort by that
 * letter, with "#" last, and then by name in Chinese collation order. The letter is fixed at
 * construction, since name has no setter, and indexVisibility is separate display state for list
 * headers.
 */
package cc.a5156.logisticsguard.common.entity;

import android.text.TextUtils;
import android.view.View;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.Serializable;
import java.text.Collator;
import java.util.List;
import java.util.Locale;

/**
 * 手机联系人：姓名、号码和首字母（中文取拼音首字母，非字母归入"#"）
 */
public class Contact implements Serializable, Comparable<Contact> {

    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    private String name;
    private List<String> phones;
    private String letter;
    // 字母索引头的可见性，由PublicUtil.setIndexVisibility设置
    private int indexVisibility = View.VISIBLE;

    public Contact(String name, List<String> phones) {
        this.name = name;
        this.phones = phones;
        this.letter = getFirstLetter(name);
    }

    /**
     * Takes the first character. For a Chinese character, pinyin4j returns readings such as
     * "zhang1", whose first letter is used, so "张三" gives "Z". Other characters keep themselves:
     * "abc" gives "A", while "1号" or an empty name gives "#".
     */
    private static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char c = name.charAt(0);
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyins != null && pinyins.length > 0) {
            c = pinyins[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public String getName() {
        return name;
    }

    public List<String> getPhones() {
        return phones;
    }

    public String getLetter() {
        return letter;
    }

    public int getIndexVisibility() {
        return indexVisibility;
    }

    public void setIndexVisibility(int indexVisibility) {
        this.indexVisibility = indexVisibility;
    }

    @Override
    public int compareTo(Contact another) {
        // "#"排在字母之后，同一字母按姓名排序
        if (!letter.equals(another.letter)) {
            if ("#".equals(letter)) {
                return 1;
            }
            if ("#".equals(another.letter)) {
                return -1;
            }
            return letter.compareTo(another.letter);
        }
        return COLLATOR.compare(String.valueOf(name), String.valueOf(another.name));
    }
}
