/*
 * Brand option with an id, a name and the default-brand flag. It has getters only, no setters.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 代下单可选的检测品牌；defaultBrand 为 1 表示默认品牌。
 */
public class ProjectBrandData implements Serializable {

    public int id;
    public String realName;
    public int defaultBrand;

    public int getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public int getDefaultBrand() {
        return defaultBrand;
    }
}
