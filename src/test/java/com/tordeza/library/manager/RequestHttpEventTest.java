package com.tordeza.library.manager;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.manager.event.HttpServicePhone;
import com.tordeza.market.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RequestHttpEventTest extends AppTest {
    final List<ResponseHttpEvent> answers = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswer(ResponseHttpEvent answer) {
        answers.add(answer);
    }

    @Test
    public void signedRequestsPassAndForgedSignaturesAreRefused() {
        EventBus.getDefault().register(this);
        logIn(PHONE);
        EventBus.getDefault().post(new HttpServicePhone.RequestEvent());
        waitUntil(() -> answers.stream().anyMatch(a -> a instanceof HttpServicePhone.ResponseEvent));
        assertTrue(BaseApp.SERVICE_PHONE.length() > 0);

        answers.clear();
        BaseApp.SECRET = "forged";
        EventBus.getDefault().post(new HttpServicePhone.RequestEvent());
        waitUntil(() -> !answers.isEmpty());
        assertFalse(answers.get(0).isSuccess());
        assertEquals(403, answers.get(0).getCode());
    }
}
