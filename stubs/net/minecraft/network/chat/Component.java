// Stand-in for Minecraft's Component: a plain text component.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;

public class Component {
    private final String text;
    private Component(String text) { this.text = text; }
    public static Component m_237113_(String text) { return new Component(text); }
    public String getString() { return text; }
    @Override public String toString() { return text; }

    public static class Serializer {
        /** The component as JSON text, as written-book pages store it. */
        public static String m_130703_(Component component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", component.text);
            return json.toString();
        }
    }
}
