package unnamed;

/** One baby of the custom filter: gender and age option ids, shown as name (gender) and value (age). */
public class BabyInfo extends CopyableRecord {
    public int sexId;
    public int ageId;
    public String sexName = "";
    public String ageName = "";

    public BabyInfo() {
    }

    public BabyInfo(int sexId, String sexName, int ageId, String ageName) {
        this.sexId = sexId;
        this.ageId = ageId;
        this.sexName = sexName == null ? "" : sexName;
        this.ageName = ageName == null ? "" : ageName;
        this.name = this.sexName;
        this.value = this.ageName;
    }
}
