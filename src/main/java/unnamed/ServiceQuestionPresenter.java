package unnamed;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.fenlezo.zhe800.im.domain.IMServiceQuestion;

import java.util.ArrayList;
import java.util.List;

public class ServiceQuestionPresenter extends AbstractTask {
    public ServiceQuestionView view;

    public ServiceQuestionPresenter(ServiceQuestionView view) {
        this.view = view;
    }

     @Override
     public  void execute(){
         if(!NetworkMonitor.isConnectedCached()){
             view.showToast("您的网络有问题哟！");
             return;
         }
        disposables.add(ImApiClient2.getInstance().getConsult().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<JsonArray>() {
            @Override
            public void onNext(JsonArray array) {
                if(array!=null && array.size()>0) {
                    List<IMServiceQuestion> list=new ArrayList<>();
                    for (int i = 0; i <array.size() ; i++) {
                        try {
                            IMServiceQuestion q = new Gson().fromJson(array.get(i), IMServiceQuestion.class);
                            if(q.Status==1){
                                list.add(q);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(ListUtil.isEmpty(list)){
                        view.showToast("未获取到数据哟！");
                    }else{
                        view.showQuestions(list);
                    }
                }else {
                    view.showToast("未获取到数据哟！");
                }

            }

            @Override
            public void onError(Throwable e) {
                view.showToast("获取数据失败！");
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void detach() {
        super.detach();
        this.view = null;
    }
}
