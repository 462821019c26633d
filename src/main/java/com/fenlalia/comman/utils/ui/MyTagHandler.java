package com.fenlalia.comman.utils.ui;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Renders the list tags Html.fromHtml leaves alone: each <li> starts a new line with a bullet
 * ("1." and so on inside <ol>), and a list ends with a line break.
 */
public class MyTagHandler implements Html.TagHandler {

    private boolean mOrdered;
    private int mIndex;
    private final Deque<int[]> mOuterLists = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            if (opening) {
                mOuterLists.push(new int[]{mOrdered ? 1 : 0, mIndex});
                mOrdered = tag.equalsIgnoreCase("ol");
                mIndex = 0;
            } else if (!mOuterLists.isEmpty()) {
                int[] outer = mOuterLists.pop();
                mOrdered = outer[0] == 1;
                mIndex = outer[1];
            }
            newLine(output);
        } else if (tag.equalsIgnoreCase("li") && opening) {
            newLine(output);
            output.append(mOrdered ? ++mIndex + ". " : "\u2022 ");
        }
    }

    private void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}
