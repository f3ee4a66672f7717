package com.beldavio.punchclock.entity.response;

/**
 * One entry of the key-behaviour or target list. type "1" is offered by the system, "2" was added
 * by the patient (and can be deleted); isSelect is the screen's own choice state.
 */
public class BehaviorOrTargetEntity {
    /**
     * There is no setter, so the id comes only from the server reply.
     */
    private String id;
    private String name;
    private String type;
    /**
     * This is the screen's own state, and it starts false on a new object.
     */
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
