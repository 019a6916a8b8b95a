package app.quadevel;

import com.cyvozo.pellemex.board.DrawBoardView2;
import com.cyvozo.pellemex.mini.bean.CurrFlexibleBlackboard;
import com.cyvozo.pellemex.mini.bean.FlexibleBlackboardInfosBean;
import com.cyvozo.pellemex.mini.presenter.PresenterProvider;

/**
 * Hosts implementing this receive blackboard infos and the current board from
 * FlexibleBoardHandler.
 */
public interface FlexibleBoardView extends PresenterProvider {
    DrawBoardView2 getDrawView();

    void onBlackboardInfos(FlexibleBlackboardInfosBean info);

    void onBlackboard(CurrFlexibleBlackboard board);
}
