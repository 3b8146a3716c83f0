/*
 * Holds one entry of the personal menu, made of an int type, a display name and a selected flag,
 * built either empty with setters or from a type and a name.
 */
package com.allario.pad.bean;

/**
 * 主界面个人的底部个人菜单
 */
public class MenuItemBean {

    private int type;
    private String name;

    private boolean isSelect;

    public MenuItemBean() {
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MainPersonalMenuItem{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * The selected flag starts as false here and changes only through setSelect.
     */
    public MenuItemBean(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
