package com.dalveren.sz.mediasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.magic.ActionXmlHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class MediaConfigRulesTest {

    @Test
    public void jobConfigFallsBackFromUnknownTrackAndIntegrationTypes() {
        SSZMediaGeneralConfig config = new SSZMediaGeneralConfig();
        config.setTrackType(3);
        config.setIntegrationType(2);
        config.checkParams();
        assertEquals(3, config.getTrackType());
        assertEquals(2, config.getIntegrationType());

        config.setTrackType(4);
        config.setIntegrationType(3);
        config.checkParams();
        assertEquals(1, config.getTrackType());
        assertEquals(0, config.getIntegrationType());
    }

    @Test
    public void magicActionsAreReadInOrderWithUnnumberedOnesLast() throws Exception {
        String xml = "<magic>"
            + "<action name=\"blur\" attenment=\"bg.png\" fShader=\"blur.fs\" order=\"x\"/>"
            + "<filter name=\"ignored\"/>"
            + "<action name=\"glow\" fSource=\"glow.src\" order=\"2\" param1=\"0.5\"/>"
            + "</magic>";
        ActionXmlHandler handler = new ActionXmlHandler();
        SAXParserFactory.newInstance().newSAXParser()
            .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);

        List<ActionXmlHandler.ActionConfig> actions = handler.actions;
        assertEquals(2, actions.size());
        Collections.sort(actions);
        assertEquals("glow", actions.get(0).name);
        assertEquals("0.5", actions.get(0).param1);
        assertNull(actions.get(0).attachment);
        assertEquals("blur", actions.get(1).name);
        assertEquals("bg.png", actions.get(1).attachment);
        assertEquals(Integer.MAX_VALUE, actions.get(1).order);
    }
}
