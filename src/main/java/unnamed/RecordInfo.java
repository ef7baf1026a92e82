/*
 * Mutable holder for a named record with a count, a label and start and end times, exposed through
 * plain getters and setters. count is a boxed Integer, so getCount returns null until it is set,
 * while the two times are primitive longs that read 0 until set.
 */
package unnamed;

public class RecordInfo {
    public String name;
    public Integer count;
    public String label;
    public long startTime;
    public long endTime;

    public long getEndTime() {
        return endTime;
    }
    public long getStartTime() {
        return startTime;
    }
    public Integer getCount() {
        return count;
    }
    public String getLabel() {
        return label;
    }
    public String getName() {
        return name;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public void setCount(Integer count) {
        this.count = count;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置备注信息（空实现，不保存）
     *
     * @param remark 备注内容
     */
    public void setRemark(String remark) {
    }
}
