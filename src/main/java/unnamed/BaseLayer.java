package unnamed;

public abstract class BaseLayer extends BaseDrawable {

}
