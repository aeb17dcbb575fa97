/*
 * Menu screen with three rows. The stakeout row opens UserItemPageStakeoutManagerActivity, the
 * coordinate system row opens ProjectItemPageCoordinateSystemListActivity with
 * CoordinateSystemListFlag 1, and the road design row starts nothing.
 */
package com.garnovex.basic.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnovex.basic.project.ProjectItemPageCoordinateSystemListActivity;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;

public class UserPageManageTemplateActivity extends CustomActivity implements View.OnClickListener {

    private void bindClickListeners() {
        // Every row routes to onClick, which tells the rows apart by view id.
        findViewById(R.id.LayoutRoadDesignManager).setOnClickListener(this);
        findViewById(R.id.LayoutStakeoutManager).setOnClickListener(this);
        findViewById(R.id.LayoutCoordinateSystem).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each navigating branch builds its own intent, so this default one is never started.
        Intent intent = new Intent();
        if(v.getId() == R.id.LayoutRoadDesignManager)
        {
            // 道路数据
        }
        else if(v.getId() == R.id.LayoutStakeoutManager)
        {
            // 放样数据
            intent = new Intent(UserPageManageTemplateActivity.this,UserItemPageStakeoutManagerActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        }
        else if(v.getId() == R.id.LayoutCoordinateSystem)
        {
            // 坐标系统
            intent = new Intent(UserPageManageTemplateActivity.this,ProjectItemPageCoordinateSystemListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("CoordinateSystemListFlag", 1);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_manage_template);

        String strManagerTemplate = getResources().getString(
                R.string.AdministrativeTemplates);
        getActionBar().setTitle(strManagerTemplate);

        // Listeners are bound after setContentView, because findViewById needs the inflated
        // layout.
        bindClickListeners();
    }
}
