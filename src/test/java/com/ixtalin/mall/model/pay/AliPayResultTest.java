package com.ixtalin.mall.model.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliPayResultTest {

    @Test
    public void readsTheStatusAndResultOfAnAlipayAnswer() {
        AliPayResult result = new AliPayResult("resultStatus={9000};memo={处理成功};result={out_trade_no=42}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("out_trade_no=42", result.getResult());
    }

    @Test
    public void anEmptyAnswerLeavesEveryFieldEmpty() {
        AliPayResult result = new AliPayResult("");
        assertNull(result.getResultStatus());
        assertNull(result.getResult());
    }
}
