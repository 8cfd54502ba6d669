/*
 * Static help page. The only code sets the layout and the toolbar title; the rest of the page
 * comes from the layout.
 */
package cn.sydatra.bd.activity;

import cn.sydatra.bd.view.CommonToolBar;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

/**
 * 找不到医生时的说明页：告诉业务员如何让诊所添加医生，然后返回医生选择。
 */
public class CanNotFindDoctorActiity extends BaseActivity {

    public CommonToolBar toolBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_can_not_find_doctor;
    }

    @Override
    public void initView() {
        // The toolbar's default back button closes this page.
        toolBar = findViewById(R.id.toolbar);
        // The title comes from a string resource, so it follows the app's locale.
        toolBar.setTitleText(getString(R.string.can_not_find_doctor_title));
    }
}
