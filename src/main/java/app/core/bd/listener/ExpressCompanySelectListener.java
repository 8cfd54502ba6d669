/*
 * Connects the express company list to ExpressDeliveryExampleActivity: a tapped company goes
 * straight to the activity's static selectExpressCompany.
 */
package app.core.bd.listener;

import app.core.bd.adapter.ExpressCompanyAdapter;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;
import cn.sydatra.bd.data.ExpressCompanyInfoData;

/**
 * Stores the chosen express company, shows its name and closes the list.
 */
public class ExpressCompanySelectListener implements ExpressCompanyAdapter.OnCompanyClickListener {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressCompanySelectListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompanyClick(ExpressCompanyInfoData company) {
        // All the work is done by the activity's static method; this class only holds the activity
        // reference.
        ExpressDeliveryExampleActivity.selectExpressCompany(activity, company);
    }
}
