package ObsaLin.Core;

import java.util.ArrayList;

/** Rows of strings, read one row at a time with next(). */
public class RssTable {

    private final ArrayList<ArrayList<String>> rows = new ArrayList<>();
    private int index = -1;

    public void addRow(ArrayList<String> row) {
        rows.add(row);
    }

    public boolean next() {
        return ++index < rows.size();
    }

    public String getString(int column) {
        return rows.get(index).get(column);
    }
}
