package unnamed;


public interface InfoProvider {


}
