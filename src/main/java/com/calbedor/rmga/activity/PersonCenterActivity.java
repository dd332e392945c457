/*
 * Lists two static pages by title and opens the tapped one in PersonCenterItemActivity, passing
 * its address under the "url" extra.
 */
package com.calbedor.rmga.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.calbedor.rmga.R;
import com.calbedor.rmga.base.BaseActivity;

public class PersonCenterActivity extends BaseActivity {
    /**
     * ITEM_NAME and ITEM_URL are parallel arrays, and the row position indexes both. An entry
     * added to one must be added to the other at the same index.
     */
    static final String[] ITEM_NAME = {"隐私政策", "关于我们"};
    static final String[] ITEM_URL = {"http://www.news-site.example/about/announce_tip.html",
            "http://www.news-site.example/about/about.html"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcenter);

        ListView lvItem = findViewById(R.id.lv_item);
        lvItem.setAdapter(new ArrayAdapter<String>(PersonCenterActivity.this,
                R.layout.adapter_pcenter_item, R.id.item_name, ITEM_NAME));

        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position comes from the adapter built on ITEM_NAME, so tapping row 1 passes
                // ITEM_URL[1].
                bundle.putString("url", ITEM_URL[position]);
                Intent intent = new Intent(PersonCenterActivity.this, PersonCenterItemActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // The transition is set right after startActivity so its enter and exit animations
                // apply to this switch.
                activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        ImageButton ibBack = findViewById(R.id.ib_back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to whichever screen started this one.
                finish();
            }
        });
    }
}
