/*
 * Holds an analysis type as a level and a name, and marks it main when its level equals
 * LEVEL_MAIN. It also keeps one shared static selection. trySelect is synchronized on the class
 * and replaces that selection with a candidate whenever compareTo on the current choice returns a
 * positive value.
 */
package unnamed;

@Deprecated
public class AnalysisType implements Comparable<AnalysisType> {

    public static int LEVEL_BASIC = 1;
    public static int LEVEL_MAIN = 2;
    public static int LEVEL_ADVANCED = 3;

    public int level = -1;
    public String typeName;
    public boolean isMain;

    public static AnalysisType selectedType;

    public AnalysisType(int level, String typeName) {
        this.level = level;
        this.typeName = typeName;

        if (level == LEVEL_MAIN) {
            isMain = true;
        }
    }

    @Deprecated
    public static synchronized boolean trySelect(AnalysisType mAnalysisType) {
        Logger.debug("mAnalysisType");
        if (mAnalysisType == null) { //empty input
            return false;
        } else if (selectedType == null) {
            selectedType = mAnalysisType;

            Logger.debug("cuuurnr" + "   " + selectedType.toString());
            return true;
        } else if (selectedType.compareTo(mAnalysisType) > 0) {
            selectedType = mAnalysisType;

            Logger.debug("cuuurnr" + "   " + selectedType.toString());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int compareTo(AnalysisType another) {
        // This never returns 0, and it leaves both levels as they are.
        if (another == null) {
            return 1;
        } else if (another.level < level) {
            return isMain ? 1 : -1;
        } else {
            return 1;
        }
    }

    @Override
    public String toString() {
        return "AnalysisType{" +
                "level=" + level +
                ", typeName='" + typeName + '\'' +
                ", isMain=" + isMain +
                '}';
    }
}
