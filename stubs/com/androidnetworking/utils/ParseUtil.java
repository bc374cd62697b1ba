// Stand-in for Fast Android Networking's ParseUtil (library not served): a gson-backed parser factory.
package com.androidnetworking.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParseUtil {

    private static final ParserFactory FACTORY = new ParserFactory(new Gson());

    public static ParserFactory getParserFactory() {
        return FACTORY;
    }

    public static class ParserFactory {

        private final Gson gson;

        ParserFactory(Gson gson) {
            this.gson = gson;
        }

        public Object getObject(String json, Type type) {
            return gson.fromJson(json, type);
        }
    }
}
