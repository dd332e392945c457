/*
 * Unit checks of three app rules, with the rows built from JSON text. The first check is how
 * DocumentsBean.getTypeList gives each news row its item type. The second is how the carousel
 * fragment's nested comparator orders two dated rows around a keyword title. The third is how
 * ChannelManage merges saved channel rows with the default user and other lists. json parses any
 * bean list; compare builds the comparator by reflection.
 */
package com.calbedor.rmga;

import com.calbedor.rmga.app.AppApplication;
import com.calbedor.rmga.bean.DocumentsBean;
import com.calbedor.rmga.bean.NewsListDatasBean;
import com.calbedor.rmga.bean.XinWenChannelItem;
import com.calbedor.rmga.dao.ChannelManage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RulesTest extends AppTestBase {

    /**
     * Gson.fromJson on a String reads leniently, so the unquoted names and values in the test
     * strings parse.
     */
    private static <T> List<T> json(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    @Test
    public void typeListChoosesType() {
        List<Integer> types = new ArrayList<>();
        for (NewsListDatasBean item : new DocumentsBean().getTypeList(json("[{listpictype:大图,videourl:v},"
                + "{listpictype:大图,videourl:''},{listpictype:小图,cimgs:[a],title:abcdefghijklmnop},"
                + "{listpictype:小图,cimgs:[a,b],title:abcdefghijklmno},"
                + "{listpictype:无图,cimgs:[],title:abcdefghijklmnop}]", NewsListDatasBean.class))) {
            types.add(item.getItemType());
        }
        // Row by row: large picture with a video url gives 6, and with an empty one gives 5. Small
        // picture with one image and a 16-character title gives 4, and with two images and a
        // 15-character title gives 3. No picture gives 1.
        assertEquals(Arrays.asList(6, 5, 4, 3, 1), types);
    }

    // Dates in January: no DST.
    private static int compare(String title1, String date1, String title2, String date2) throws Exception {
        Constructor<?> c = Class.forName(
                "com.calbedor.rmga.fragment.TRSCarouselNewsFragment$NewsListDatasBeanComparator").getDeclaredConstructor();
        // The nested class is reached by its binary name; setAccessible lets the test call its
        // constructor whatever its access.
        c.setAccessible(true);
        List<NewsListDatasBean> rows = json("[{docid:d1,title:" + title1 + ",updatedate:'2024-01-" + date1
                + "'},{docid:d2,title:" + title2 + ",updatedate:'2024-01-" + date2 + "'}]", NewsListDatasBean.class);
        // Only the sign is kept, so the assertions hold for any magnitude the comparator returns.
        return Integer.signum(((Comparator<NewsListDatasBean>) c.newInstance()).compare(rows.get(0), rows.get(1)));
    }

    @Test
    public void comparatorKeywordAnd48HourRule() throws Exception {
        String key = "习近平会见外宾";
        // A keyword title dated exactly 48 hours before the other row (day 8 vs day 10, both
        // 10:00:00) still sorts first. One second older and the newer row comes first. The next
        // two lines swap the rows and expect the opposite signs.
        assertEquals(-1, compare(key, "08 10:00:00", "新闻", "10 10:00:00"));
        assertEquals(1, compare(key, "08 09:59:59", "新闻", "10 10:00:00"));
        assertEquals(1, compare("新闻", "10 10:00:00", key, "08 10:00:00"));
        assertEquals(-1, compare("新闻", "10 10:00:00", key, "08 09:59:59"));
        // A date that doesn't parse: docid descending, not date.
        assertEquals(1, compare("新闻", "10 10:00:00", "新闻", "9"));
    }

    /**
     * Unset fields print as null, which is how the merge below shows rows it added without saved
     * values.
     */
    private static String show(List<XinWenChannelItem> items) {
        String text = "";
        for (XinWenChannelItem item : items) {
            text += item.getName() + " " + item.getUrl() + " " + item.getOrderId() + " " + item.getSelected() + ";";
        }
        return text;
    }

    @Test
    public void channelManageMergesRowsWithDefaults() {
        // The defaults are set before getManage so the merge has them to read.
        ChannelManage.setDefaultUserChannels_xw(json("[{id:1,name:要闻,cid:101,url:u1},{id:2,name:本地,cid:102,url:u2},"
                + "{id:3,name:视频,cid:103,url:u3}]", XinWenChannelItem.class));
        ChannelManage.setDefaultOtherChannels_xw(json("[{id:4,name:科技,cid:104,url:u4},{id:5,name:体育,cid:105,url:u5}]",
                XinWenChannelItem.class));
        ChannelManage manage = ChannelManage.getManage(AppApplication.getApp().getSQLHelper());
        // Saved in this order: id 2, id 9 (absent from the defaults), then id 1, all with stale
        // names and urls.
        manage.saveUserChannel(json("[{id:2,name:旧,cid:102,url:x},{id:9,name:停办,cid:199,url:x},"
                + "{id:1,name:旧,cid:101,url:x}]", XinWenChannelItem.class));
        manage.saveOtherChannel(json("[{id:4,name:旧,cid:104,url:x}]", XinWenChannelItem.class));
        // Worked result: saved rows keep their saved order but take name and url from the
        // defaults. orderId is each row's index in the saved list, 0 and 2, since id 9 at index 1
        // is dropped. The unsaved default id 3 is appended with null orderId and selected.
        assertEquals("本地 u2 0 1;要闻 u1 2 1;视频 u3 null null;", show(manage.getUserChannel()));
        // The other list merges the same way: saved id 4 gets index 0 and selected 0, and the
        // unsaved id 5 is appended.
        assertEquals("科技 u4 0 0;体育 u5 null null;", show(manage.getOtherChannel()));
    }
}
