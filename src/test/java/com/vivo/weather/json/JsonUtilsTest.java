package com.vivo.weather.json;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.weather.theme.bean.ThemeList;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class JsonUtilsTest {
    @Test
    public void themeListResponseParses() {
        String body = "{\"retcode\":0,\"data\":{\"unDefaultBackgrounds\":[{\"bgId\":7},{\"bgId\":9}]}}";
        assertEquals(JsonUtils.JsonType.OBJECT, JsonUtils.checkJson(body));
        ThemeList list = JsonUtils.gsonToBean(body, ThemeList.class);
        assertEquals(2, list.getData().getUnDefaultBackgrounds().size());
        assertNull(JsonUtils.gsonToBean("{\"retcode\":1}", ThemeList.class).getData());
        assertEquals(JsonUtils.JsonType.ILLEGAL, JsonUtils.checkJson(" {}"));
    }
}
