package com.rendatia.dsnns.model;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <b>一个数据文件解析后的全部信息</b>
 * </p>
 * The root object the Digester rules fill: one FileDataEvent per Event element of the file.
 */
public class FileDataDocument {
    /**
     * The list is handed out live and keeps events in the order addEvent received them.
     */
    private List<FileDataEvent> eventList = new ArrayList<FileDataEvent>();

    public List<FileDataEvent> getEventList() {
        return eventList;
    }

    /**
     * 添加一个
     * @param event
     */
    public void addEvent(FileDataEvent event) {
        eventList.add(event);
    }
}
