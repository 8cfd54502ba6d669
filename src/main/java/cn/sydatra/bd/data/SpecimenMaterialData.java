/*
 * Bundles a title, a text body and a list of integers into one value, all given in a single
 * constructor call, with setters to replace any of them later.
 */
package cn.sydatra.bd.data;

import java.util.List;

public class SpecimenMaterialData {
    public String title;
    public String content;
    public List<Integer> temRanges;

    /**
     * The list reference is stored as passed, so later changes the caller makes to it show through
     * temRanges.
     */
    public SpecimenMaterialData(String title, String content,List<Integer> temRanges) {
        this.title = title;
        this.content = content;
        this.temRanges = temRanges;
    }

    public String getContent() {
        return content;
    }

    public List<Integer> getTemRanges() {
        return temRanges;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTemRanges(List<Integer> temRanges) {
        this.temRanges = temRanges;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
