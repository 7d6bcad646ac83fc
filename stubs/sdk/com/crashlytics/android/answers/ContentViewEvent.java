// Stand-in for Answers (Crashlytics) in this project: a content-view event with string
// attributes, for Answers.logContentView to write to the log.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContentViewEvent {

    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public ContentViewEvent() {
    }

    public ContentViewEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "ContentViewEvent{attributes=" + attributes + "}";
    }
}
