/*
 * Plain holder for a named group of RecordInfo items, identified by a code.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 消息组
 * code 组的code
 * name 组的名称
 * items list数据
 */
public class ItemGroup {
    /**组code*/
    public String code;
    /**组名称*/
    public String name;
    /**组内的条目列表*/
    public ArrayList<RecordInfo> items;

    /**
     * type is accepted but not stored. items is kept by reference, so later changes the caller
     * makes to the list show through getItems.
     */
    public ItemGroup(int type, String code, String name, ArrayList<RecordInfo> items) {
        this.code = code;
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<RecordInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<RecordInfo> items) {
        this.items = items;
    }
}
