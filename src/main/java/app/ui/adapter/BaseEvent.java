/*
 * Plain mutable event record: the constructor sets only name, leaving num at 0 and the other
 * fields null until callers assign them.
 */
package app.ui.adapter;

public class BaseEvent {
    public String name;
    public int num;
    public String filePath;
    public Object mObject;

    public BaseEvent(String name){
        this.name =name;
    }

    @Override
    public String toString() {
        return "BaseEvent{" +
                "name='" + name + '\'' +
                ", num=" + num +
                ", filePath='" + filePath + '\'' +
                ", mObject=" + mObject +
                '}';
    }
}
