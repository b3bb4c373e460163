package unnamed;

public interface TypedItem extends FunctionDescriptor2 {
   @Override
   DetailModel2 getModel();

   gb2 getType();
}
