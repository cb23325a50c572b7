// Replacement for the SDBaseEvent of the sunday event library (not served): an event's data and int tag.
package com.sunday.eventbus;

public class SDBaseEvent {
    private final Object data;
    private final int tagInt;

    public SDBaseEvent(Object data, int tagInt) {
        this.data = data;
        this.tagInt = tagInt;
    }

    public Object getData() {
        return data;
    }

    public int getTagInt() {
        return tagInt;
    }
}
