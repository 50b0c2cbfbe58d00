/*
 * Collects every action element of a SAX-parsed document into the actions list. Each element
 * becomes one ActionConfig, added in document order, with its attributes copied as strings and
 * order parsed as an int. ActionConfig compares by order alone, so sorting the list puts the
 * lowest order first and puts elements whose order is missing or not a number last.
 */
package com.dalveren.sz.mediasdk.magic;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ActionXmlHandler extends DefaultHandler {

  static public class ActionConfig implements Comparable {

    public final String name;
    public final String attachment;
    public final String fragmentShader;
    public final String fragmentSource;
    public final int order;
    public final String param1;

    public ActionConfig(
            String name,
            String attachment,
            String fragmentShader,
            String fragmentSource,
            int order,
            String param1) {
      this.name = name;
      this.attachment = attachment;
      this.fragmentShader = fragmentShader;
      this.fragmentSource = fragmentSource;
      this.order = order;
      this.param1 = param1;
    }

    @Override
    public int compareTo(Object o) {
      ActionConfig actionConfig = (ActionConfig) o;
      // Sorts ascending by order; equal orders compare as 0, so a stable sort keeps those entries
      // in document order.
      return Integer.compare(order, actionConfig.order);
    }
  }

  /**
   * Only startElement fills this list and nothing here clears it, so a handler reused for a second
   * parse appends to the first result.
   */
  public final List<ActionConfig> actions = new ArrayList<>();

  @Override
  public void endDocument() throws SAXException {
    super.endDocument();
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
          throws SAXException {
    if ("action".equals(qName)) {
      String name = attributes.getValue("name");
      String attachment = attributes.getValue("attenment");
      String fShader = attributes.getValue("fShader");
      String fSource = attributes.getValue("fSource");
      int priority;
      try {
        // A missing attribute gives null and a non-numeric one fails to parse; both throw and are
        // caught below. For example, order="3" gives 3, while order="x" or no order gives
        // Integer.MAX_VALUE.
        priority = Integer.parseInt(attributes.getValue("order"));
      } catch (Exception e) {
        e.printStackTrace();
        priority = Integer.MAX_VALUE;
      }
      String param1 = attributes.getValue("param1");

      ActionConfig config =
              new ActionConfig(
                      name,
                      attachment,
                      fShader,
                      fSource,
                      priority,
                      param1);
      actions.add(config);
    }
  }

  @Override
  public void startDocument() throws SAXException {
    super.startDocument();
  }
}
