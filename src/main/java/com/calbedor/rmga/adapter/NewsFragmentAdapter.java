/*
 * Binds news items to row views in a multi-type list built on BaseMultiItemQuickAdapter, which
 * picks each row's layout from the item's view type. The constructor maps the type numbers 1 to 6
 * to layouts, and convert() fills whichever layout the holder was built from. Every branch sets
 * the title with "<br>" removed, a formatted update date and a labelled source. The picture types
 * also load the first entry of getCimgs() into an ImageView through GlideImgManager. Each text
 * field is set on both paths of its check, so a recycled holder never shows the previous item's
 * values.
 */
package com.calbedor.rmga.adapter;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbedor.rmga.R;
import com.calbedor.rmga.bean.NewsListDatasBean;
import com.calbedor.rmga.glideutils.GlideImgManager;
import com.calbedor.rmga.utils.ImageUtil;
import com.calbedor.rmga.utils.StringUtil;

import java.util.List;

public class NewsFragmentAdapter extends BaseMultiItemQuickAdapter<NewsListDatasBean, BaseViewHolder> {

    /**
     * Each type number registered here must equal a value the items report as their type. Types 2
     * and 3 share one layout, so they differ only by number.
     */
    public NewsFragmentAdapter(List data) {
        super(data);
        Log.i("888","CollectionActivityAdapter: "+data.toString());
        //单文图显示类型1
        addItemType(1, R.layout.item_type_text);
        //左文右图 显示类型2
        addItemType(2, R.layout.item_type_pic_text);
        //左文右图 显示类型3
        addItemType(3, R.layout.item_type_pic_text);
        //左图右文 显示类型4
        addItemType(4, R.layout.item_type_pic_text_1);
        //大图 显示类型5
        addItemType(5, R.layout.item_type_big_pic);
        //大图视频 显示类型6
        addItemType(6, R.layout.item_type_big_pic_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsListDatasBean item) {
        // There is no default case, so a type outside 1 to 6 leaves its row unbound.
        switch (holder.getItemViewType()) {
            //显示类型1
            case 1:
                // replaceAll takes a regex, but "<br>" has no special characters, so every literal
                // occurrence is removed: "A<br>B<br>" becomes "AB".
                holder.setText(R.id.tv_item_text, item.getTitle().replaceAll("<br>",""));

                // The date is blanked when absent, as a recycled row may hold another's.
                if (!StringUtils.isEmpty(item.getUpdatedate())) {
                    holder.setText(R.id.tv_updatedate, StringUtil.getDate(item.getUpdatedate()));
                } else {
                    holder.setText(R.id.tv_updatedate, "");
                }
                // A source counts as absent when it is null, empty, or the literal text "null".
                // For example, a source of "null" gives an empty field rather than the label
                // followed by "null".
                if (item.getSource() != null && !"".equals(item.getSource()) && !"null".equals(item.getSource())) {
                    holder.setText(R.id.tv_source, "来源: " + item.getSource());
                } else {
                    holder.setText(R.id.tv_source, "");
                }

                break;
            //显示类型2
            //显示类型3
            //显示类型4
            case 2:
            case 3:
            case 4:
                // Types 2, 3 and 4 bind the same view ids, so one branch serves all three layouts.
                // Only the layout registered in the constructor tells them apart.
                holder.setText(R.id.tv_item_pic_text, item.getTitle().replaceAll("<br>",""));
                if (!StringUtils.isEmpty(item.getUpdatedate())) {
                    holder.setText(R.id.tv_updatedate, StringUtil.getDate(item.getUpdatedate()));
                } else {
                    holder.setText(R.id.tv_updatedate, "");
                }
                if (item.getSource() != null && !"".equals(item.getSource()) && !"null".equals(item.getSource())) {
                    holder.setText(R.id.tv_source, "来源: " + item.getSource());
                } else {
                    holder.setText(R.id.tv_source, "");
                }

                ImageView pictxtImage = holder.getView(R.id.iv_pic_text_image);
                // Unlike type 6, this branch reads the first image without checking the list's
                // size. It uses loadImage1, where the big-picture branches use loadImage.
                GlideImgManager.loadImage1(mContext, item.getCimgs().get(0), pictxtImage);
                break;
            //显示类型5
            case 5:
                holder.setText(R.id.tv_item_big_pic_text, item.getTitle().replaceAll("<br>",""));

                if (!StringUtils.isEmpty(item.getUpdatedate())) {
                    holder.setText(R.id.tv_updatedate, StringUtil.getDate(item.getUpdatedate()));
                } else {
                    holder.setText(R.id.tv_updatedate, "");
                }
                if (item.getSource() != null && !"".equals(item.getSource()) && !"null".equals(item.getSource())) {
                    holder.setText(R.id.tv_source, "来源: " + item.getSource());
                } else {
                    holder.setText(R.id.tv_source, "");
                }
                ImageView bigImage = holder.getView(R.id.iv_item_big_pic_image);
                // ImageUtil.suitDisplay receives 16 and 9 for this view before the image load
                // starts.
                ImageUtil.suitDisplay(bigImage, 16, 9);
                GlideImgManager.loadImage(mContext, item.getCimgs().get(0), bigImage);

                break;
            //显示类型6
            case 6:
                holder.setText(R.id.tv_item_big_pic_text, item.getTitle().replaceAll("<br>",""));

                if (!StringUtils.isEmpty(item.getUpdatedate())) {
                    holder.setText(R.id.tv_updatedate, StringUtil.getDate(item.getUpdatedate()));
                } else {
                    holder.setText(R.id.tv_updatedate, "");
                }
                if (item.getSource() != null && !"".equals(item.getSource()) && !"null".equals(item.getSource())) {
                    holder.setText(R.id.tv_source, "来源: " + item.getSource());
                } else {
                    holder.setText(R.id.tv_source, "");
                }
                // The video layout reuses the big-picture title id but has its own image id and a
                // wrapping frame.
                ImageView bigVideoImage = holder.getView(R.id.iv_item_big_pic_video_image);

                FrameLayout img_fra=holder.getView(R.id.img_fra);
                ImageUtil.suitDisplay(bigVideoImage, 16, 9);
                // When the image list is null or empty, both the frame and the image are hidden
                // instead of loading. Visibility is set on both paths because a recycled row may
                // have been hidden for an earlier item.
                if(item.getCimgs()!=null&&item.getCimgs().size()>0){
                    img_fra.setVisibility(View.VISIBLE);
                    bigVideoImage.setVisibility(View.VISIBLE);
                    GlideImgManager.loadImage(mContext, item.getCimgs().get(0), bigVideoImage);
                }else{
                    img_fra.setVisibility(View.GONE);
                    bigVideoImage.setVisibility(View.GONE);
                }


                break;

        }

    }
}
