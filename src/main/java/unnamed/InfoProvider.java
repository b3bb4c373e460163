package unnamed;


public interface InfoProvider {

    /** The record of details this provider reports. */
    String getInfo();


}
