/*
 * Drives a ViewPager of fragments, with page titles taken from a parallel channel list. It
 * overrides FragmentPagerAdapter's item handling so fragments are tagged by page title.
 * instantiateItem and destroyItem add, attach and detach through one shared transaction, which
 * finishUpdate commits. getItemPosition always returns POSITION_NONE, so setFragments with
 * notifyDataSetChanged makes the pager rebuild every page. setPrimaryItem keeps only the current
 * fragment menu-visible and user-visible. No pager state is saved or restored.
 */
package com.calbedor.rmga.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.rmga.bean.XinWenChannelItem;

import java.util.ArrayList;

/*
    调用notifyDataSetChanged()就会重新调用getItemPosition()方法来判断每个page的position是否发生了变化，从而更新。
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<XinWenChannelItem> userChannelList;//标题栏
    private FragmentManager fm;

    //持有的当前的fragmentTransaction
    private FragmentTransaction mCurTransaction = null;

    private Fragment mCurrentPrimaryItem = null;

    /**
     * This constructor leaves fragments and userChannelList null, so setFragments and
     * setUserChannelList must run before the pager asks for a count or a title.
     */
    public NewsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<XinWenChannelItem> userChannelList) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        this.userChannelList=userChannelList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setUserChannelList(ArrayList<XinWenChannelItem> userChannelList) {
        this.userChannelList = userChannelList;
    }

    /**
     * 通过传入的fragment数组集合改变NewsFragmentPagerAdapter的数据
     * @param fragments 需要改变的fragment数组集合
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.fm.beginTransaction();
        }

        // Do we already have this fragment?
        String name = makeFragmentName( position );
        // The tag is the page title, so a fragment already in the manager under that title is
        // attached and getItem is not consulted. Two channels with the same name map to one tag.
        Fragment fragment = this.fm.findFragmentByTag(name);
        //如果存在则直接attach
        if (fragment != null) {
            this.mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            this.mCurTransaction.add(container.getId(), fragment,
                    makeFragmentName(position));
        }
        // New or reattached pages start hidden from menus and marked not visible. setPrimaryItem
        // turns these on for the current page only.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = fm.beginTransaction();
        }
        // Detaching rather than removing keeps the fragment and its title tag in the manager, so
        // instantiateItem can find it and attach it again.
        mCurTransaction.detach((Fragment)object);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so after notifyDataSetChanged each page is
        // destroyed and instantiated again.
        return POSITION_NONE;
    }



    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.mCurTransaction != null) {
            // The whole batch runs synchronously, even if state was already saved. Clearing the
            // field makes the next instantiate or destroy call begin a new transaction.
            this.mCurTransaction.commitNowAllowingStateLoss();
            this.mCurTransaction = null;
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Index i must exist in userChannelList for every page i, because tags come from these
        // titles too.
        return userChannelList.get(position).getName();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public Parcelable saveState() {
        return null;
    }


    private String makeFragmentName(int position) {
        return getPageTitle(position).toString();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        // Only a change of primary page swaps the flags: the old fragment is hidden and the new
        // one is shown.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only when that view is the fragment's own root view.
        return ((Fragment)object).getView()==view;
    }
}
