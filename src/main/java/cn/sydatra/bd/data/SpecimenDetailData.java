/*
 * Carries the details of one specimen kind as public fields with matching getters and setters:
 * container name, number and usage, additive, amount and unit, collection method, notes, a picture
 * reference, two text summaries and three lists. The nested SpecimensDTO pairs a type string with
 * a volume, and the specimens list holds those pairs. No constructor fills anything, so each field
 * is null until a setter or direct assignment sets it. The getters return the stored lists
 * themselves, not copies, so edits made through a returned list show up in this object.
 */
package cn.sydatra.bd.data;

import java.util.List;

public class SpecimenDetailData {

    public String additive;
    public String amount;
    public String attention;
    public String containerName;
    public String containerNum;
    public String containerUsage;
    public String description;
    public String itemStr;
    public String method;
    public String pic;
    public String specimenStr;
    public String unit;
    /**
     * Holds boxed Integer values, so single entries may be null, and the list itself is null until
     * set.
     */
    public List<Integer> tempRanges;
    /**
     * The wildcard element type means code holding this reference can read entries only as Object
     * and can add nothing but null.
     */
    public List<?> items;
    /**
     * Each entry is one SpecimensDTO type-and-volume pair.
     */
    public List<SpecimensDTO> specimens;

    public String getAdditive() {
        return additive;
    }

    public String getAmount() {
        return amount;
    }

    public String getAttention() {
        return attention;
    }

    public String getContainerName() {
        return containerName;
    }

    public String getContainerNum() {
        return containerNum;
    }

    public String getContainerUsage() {
        return containerUsage;
    }

    public String getDescription() {
        return description;
    }

    public String getItemStr() {
        return itemStr;
    }

    /**
     * Returns the wildcard list as stored, so callers must cast each element themselves.
     */
    public List<?> getItems() {
        return items;
    }

    public String getMethod() {
        return method;
    }

    public String getPic() {
        return pic;
    }

    public String getSpecimenStr() {
        return specimenStr;
    }

    public List<SpecimensDTO> getSpecimens() {
        return specimens;
    }

    public List<Integer> getTempRanges() {
        return tempRanges;
    }

    public String getUnit() {
        return unit;
    }

    public void setAdditive(String additive) {
        this.additive = additive;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public void setContainerNum(String containerNum) {
        this.containerNum = containerNum;
    }

    public void setContainerUsage(String containerUsage) {
        this.containerUsage = containerUsage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemStr(String itemStr) {
        this.itemStr = itemStr;
    }

    /**
     * The wildcard lets a list of any element type be stored here.
     */
    public void setItems(List<?> items) {
        this.items = items;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSpecimenStr(String specimenStr) {
        this.specimenStr = specimenStr;
    }

    public void setSpecimens(List<SpecimensDTO> specimens) {
        this.specimens = specimens;
    }

    public void setTempRanges(List<Integer> tempRanges) {
        this.tempRanges = tempRanges;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Pairs a specimen type label with a volume; being static, it can be created without an outer
     * SpecimenDetailData.
     */
    public static class SpecimensDTO {

        public String type;
        public Integer volume;

        public String getType() {
            return type;
        }

        /**
         * May return null when no volume was set, and unboxing that into an int throws
         * NullPointerException.
         */
        public Integer getVolume() {
            return volume;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVolume(Integer volume) {
            this.volume = volume;
        }

    }
}
