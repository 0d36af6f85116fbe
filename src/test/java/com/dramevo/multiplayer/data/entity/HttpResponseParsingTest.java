/*
 * Feeds literal server replies through the parsing paths the app uses. The HttpResponse envelope
 * carrying a list of Realms goes through a Retrofit GsonConverterFactory converter, and the thanks
 * list goes through plain Gson. Each test then walks the parsed tree, checking nested lists,
 * booleans, numbers and a props id that RingProp splits into level and intimacy.
 */
package com.dramevo.multiplayer.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dramevo.multiplayer.data.parse.GetThanks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/** Server replies are read into the entities the way the app's Retrofit client and loaders read them. */
public class HttpResponseParsingTest {

    @Test
    public void realmsReplyIsReadThroughTheGsonConverter() throws Exception {
        String reply = "{\"code\":1,\"message\":\"ok\",\"data\":[{\"type\":\"g1005\",\"typeName\":\"Tribe war\","
                + "\"gameName\":\"Clan War\",\"gameMode\":4,\"startBlockMan\":false,\"showJob\":true,"
                + "\"unShowRegion\":[\"7\"],\"propsList\":[{\"propsId\":\"props.ring.3.20\",\"propsName\":\"Ring\","
                + "\"propsPrice\":99.0,\"qty\":2,\"vip\":1}]}]}";
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds Realms
        // objects inside the list held in the envelope's data field; a raw class would leave them
        // as maps.
        Type type = new TypeToken<HttpResponse<List<Realms>>>() {}.getType();
        // The converter the app's Retrofit clients are built with.
        @SuppressWarnings("unchecked")
        Converter<ResponseBody, HttpResponse<List<Realms>>> converter = (Converter<ResponseBody, HttpResponse<List<Realms>>>)
                GsonConverterFactory.create().responseBodyConverter(type, new Annotation[0], null);

        HttpResponse<List<Realms>> response =
                converter.convert(ResponseBody.create(MediaType.parse("application/json"), reply));

        assertEquals(1, response.getCode());
        assertEquals("ok", response.getMessage());
        Realms realms = response.getData().get(0);
        assertEquals("g1005", realms.getType());
        assertEquals(4, realms.getGameMode());
        assertTrue(realms.isShowJob());
        assertFalse(realms.isStartBlockMan());
        assertTrue(realms.getUnShowRegion().contains("7"));
        PropsItem ring = realms.getPropsList().get(0);
        assertEquals("props.ring.3.20", ring.getPropsId());
        assertEquals(2, ring.getQty());
        // The price arrives as 99.0; the int cast lets it be compared without a floating-point
        // delta.
        assertEquals(99, (int) ring.getPropsPrice());
        // RingProp splits the props id into parts: with props.ring.3.20 the level comes out as 3
        // and the intimacy as 20.
        RingProp stat = new RingProp(ring.getPropsId()).invoke();
        assertEquals(3, stat.getLv());
        assertEquals(20, stat.getIntimacy());
    }

    @Test
    public void thanksListIsAnArrayOfGroups() {
        String json = "[{\"title\":\"Builders\",\"item\":[{\"userId\":77,\"nickName\":\"Alex\",\"pic\":\"p.png\"},"
                + "{\"nickName\":\"Site\",\"url\":\"http://x\"}]}]";
        // As WebApiClient.getThanksList reads thanksList.json.
        GetThanks thanks = new Gson().fromJson(json, new TypeToken<GetThanks>() {}.getType());

        // GetThanks is read straight from a top-level JSON array and is used as a list of
        // ThanksList groups.
        assertEquals(1, thanks.size());
        ThanksList group = thanks.get(0);
        assertEquals("Builders", group.getTitle());
        assertEquals(Long.valueOf(77), group.getItem().get(0).getUserId());
        // The second entry has no userId in the JSON, so the boxed Long stays null rather than
        // becoming 0.
        assertEquals(null, group.getItem().get(1).getUserId());
        assertEquals("http://x", group.getItem().get(1).getUrl());
    }
}
