// Stand-in for the game (Minecraft 1.20.1), not the game: a chat text with one formatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private ChatFormatting formatting;

    MutableComponent(String text) {
        this.text = text;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    /** The text as a player sees it, its formatting in brackets, e.g. "nude (RED)". */
    @Override
    public String toString() {
        return formatting == null ? text : text + " (" + formatting + ")";
    }
}
