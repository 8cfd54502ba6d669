/*
 * One page of projects. Each project has a price, a type and a detail list, plus the local choose
 * flag. DetailListBean compares by value so that duplicate products collapse when collected in a
 * Set.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 代下单检测项目分页数据。一个项目可以是套餐（detailList 为其包含的产品），也可以是单个产品（productType 为 1）。
 */
public class ProjectListData implements Serializable {

    public List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        public int id;
        public String name;
        /**
         * Boxed Double, so an absent price stays null.
         */
        public Double price;
        public int productId;
        /**
         * 1 marks a single product. Other values have no stated meaning here.
         */
        public int productType;
        /**
         * The products a package contains. Nothing here guarantees it is non-null for single
         * products.
         */
        public List<DetailListBean> detailList;
        /**
         * 本地选中状态
         */
        public boolean choose;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Double getPrice() {
            return price;
        }

        public int getProductId() {
            return productId;
        }

        public int getProductType() {
            return productType;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * One product of a project. Travels in a Set, so two entries are equal when their values are.
         */
        public static class DetailListBean implements Serializable {
            public int baseProductId;
            public int productId;
            public String productName;
            public Double price;

            public DetailListBean() {
            }

            /**
             * No getter; the value still takes part in equals and hashCode.
             */
            public void setBaseProductId(int baseProductId) {
                this.baseProductId = baseProductId;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public Double getPrice() {
                return price;
            }

            public void setPrice(Double price) {
                this.price = price;
            }

            /**
             * Compares all four fields, and null names or prices compare equal to each other. The
             * getClass check means a subclass instance is never equal to a DetailListBean.
             * Example: two beans with baseProductId 3, productId 7, name "A" and price 99.0 are
             * equal, so a Set keeps only one.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                DetailListBean that = (DetailListBean) o;
                return baseProductId == that.baseProductId && productId == that.productId
                        && Objects.equals(productName, that.productName) && Objects.equals(price, that.price);
            }

            @Override
            public int hashCode() {
                // Must use the same fields as equals. The fields have setters, so changing one
                // while the bean sits in a hash-based Set changes its hash and the Set can no
                // longer find it.
                return Objects.hash(baseProductId, productId, productName, price);
            }
        }
    }
}
