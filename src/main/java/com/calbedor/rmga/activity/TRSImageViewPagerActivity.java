/*
 * Full-screen image browser: it receives a list of image addresses and a start index in its extras
 * and pages through them with DetailsImageAdapter. It keeps tvPager (current page) and tvCount
 * (total) in step with the selected page.
 */
package com.calbedor.rmga.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calbedor.rmga.R;
import com.calbedor.rmga.adapter.DetailsImageAdapter;
import com.calbedor.rmga.base.BaseActivity;

import java.util.List;

public class TRSImageViewPagerActivity extends BaseActivity {
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.ll_point_group)
    LinearLayout llPointGroup;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private int position;
    private List<String> photoList;
    private DetailsImageAdapter pAdapter;

    @BindView(R.id.tv_pager)
    TextView tvPager;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        // These extras are filled by TRSXinWenDetailsActivity.openImage: "list" holds image
        // addresses in page order, and "position" holds the tapped image's index, defaulting to 0.
        photoList = getIntent().getStringArrayListExtra("list");
        position = getIntent().getIntExtra("position",0);

        if(!photoList.isEmpty()&&photoList.size()>0){
            // The counter is one-based, so position 0 of a 5-image list reads 1 and 5.
            tvPager.setText(""+(position+1));
            tvCount.setText(""+photoList.size());
        }



        // Sets a 15 dp gap between pages, converted to pixels; at density 2.0 this is 30 px.
        pager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // The text is set only where i equals the page modulo the list size. For example,
                // with 4 images, page 6 maps to i = 2 and shows 3.
                for (int i = 0; i < photoList.size(); i++) {
                    if (i == position % photoList.size()) {
                    tvPager.setText((i+1)+"");
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pAdapter = new DetailsImageAdapter(activity, photoList);
        pager.setAdapter(pAdapter);
        // The jump to the tapped image comes after setAdapter, because the pager has no pages to
        // select before then.
        pager.setCurrentItem(position);
        pAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
