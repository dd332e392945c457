package com.calbedor.rmga;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.blankj.utilcode.util.SPUtils;
import com.calbedor.rmga.bean.ChannelBean;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    static List<String> tabs(Activity main) {
        TabLayout tabLayout = (TabLayout) main.findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            names.add(tabLayout.getTabAt(i).getText().toString());
        }
        return names;
    }

    @Test
    public void laterStartReachesMainWithOneTabPerFixedChannel() throws Exception {
        SPUtils.getInstance().put("isFirstUse", false);
        Activity splash = AppDriver.launch();
        AppDriver.run(2000);
        final Activity main = AppDriver.follow(splash);
        assertEquals(MainActivity.class, main.getClass());
        List<String> fixed = new ArrayList<>();
        for (ChannelBean.GdBean channel : new Gson().fromJson(
                new FileReader("stubs/portal/data/app/xw/channels.json"), ChannelBean.class).getGd()) {
            fixed.add(channel.getCname());
        }
        AppDriver.waitFor("the channel tabs", () -> tabs(main).size() == fixed.size());
        assertEquals(fixed, tabs(main));
    }
}
