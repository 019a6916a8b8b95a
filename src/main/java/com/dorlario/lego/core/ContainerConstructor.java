/*
 * Turns a configuration held in props into live containers and adds their views to a host
 * ViewGroup. loadContainer first mounts every configured controller, which has no view, then
 * builds each page, fills it through loadChild and adds the page's view to the host. loadChild
 * recurses through layers and attaches components as leaves. Every built element goes through
 * onWillMount, createView, attach and onDidMount in that order, all with the shared props. Start
 * and ready lifecycle events bracket the whole load, and debug builds also append a fixed set of
 * test pages parsed from embedded JSON.
 */
package com.dorlario.lego.core;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.lego.base.BaseConstructor;
import com.dorlario.lego.base.BaseContainer;
import com.dorlario.lego.base.component.ComponentConstructor;
import com.dorlario.lego.base.controller.ControllerConstructor;
import com.dorlario.lego.base.layer.LayerConstructor;
import com.dorlario.lego.base.page.PageConstructor;
import com.dorlario.lego.event.LegoLifecycleEvent;

import java.util.Collections;
import java.util.List;

public class ContainerConstructor extends BaseConstructor {

    /**
     * The four builders each turn one ContainerConfig into a BaseContainer of their kind; all are
     * created together in initConstructor from the same props.
     */
    private ControllerConstructor mControllerConstructor;
    private PageConstructor mPageConstructor;
    private LayerConstructor mLayerConstructor;
    private ComponentConstructor mComponentConstructor;

    public ContainerConstructor(ContainerProps props) {
        super(props);
    }

    /**
     * loadContainer uses the controller and page builders without null checks, so this must have
     * run before it is called.
     */
    @Override
    public void initConstructor(ContainerProps props) {
        mControllerConstructor = new ControllerConstructor(props);
        mPageConstructor = new PageConstructor(props);
        mLayerConstructor = new LayerConstructor(props);
        mComponentConstructor = new ComponentConstructor(props);
    }

    /**
     * Builds the sorted child configs under parentRoot. Layers recurse into their own child lists,
     * while components are leaves whose child lists are never read. Items of any other type are
     * skipped, and so is the whole call if the parent has no view or the list is null or empty.
     */
    private void loadChild(String pageName, BaseContainer parentRoot, List<ContainerConfig> list) {
        if (parentRoot == null
                || parentRoot.getView() == null
                || list == null
                || list.size() == 0) {
            return;
        }
        // Sorts the config list in place using ContainerConfig's natural ordering, so children are
        // attached, and therefore stacked, in that order rather than in JSON order.
        Collections.sort(list);
        for (ContainerConfig item : list) {
            if ("layer".equals(item.type)) { //loadLayer
                if (mLayerConstructor != null) {
                    BaseContainer layer =
                            mLayerConstructor.buildLayer(item);
                    if (layer != null) {
                        layer.setPage(pageName);
                        // Each element gets the page name before mounting, so a layer or component
                        // anywhere in the tree knows which top-level page it belongs to.
                        layer.onWillMount(props);
                        layer.createView(props, layer.getConfig());
                        if (layer.getView() != null) {
                            // A hide of 0 shows the view and any other value hides it with GONE;
                            // for example, hide 1 gives View.GONE.
                            layer.getView().setVisibility(item.hide == 0 ? View.VISIBLE : View.GONE);
                            // The layer's own subtree is built before the layer joins its parent,
                            // so the parent receives a complete branch.
                            loadChild(pageName, layer, item.child);
                            parentRoot.addChild(props, layer);
                        }
                        // onDidMount runs even when createView produced no view; in that case the
                        // element is mounted but never attached to the parent.
                        layer.onDidMount(props);
                    }
                }
            } else if ("component".equals(item.type)) { //loadComponent
                if (mComponentConstructor != null) {
                    BaseContainer component =
                            mComponentConstructor.buildComponent(item);
                    if (component != null) {
                        component.setPage(pageName);
                        component.onWillMount(props);
                        component.createView(props, component.getConfig());
                        if (component.getView() != null) {
                            component.getView()
                                    .setVisibility(item.hide == 0 ? View.VISIBLE : View.GONE);
                            // Unlike a layer, a component is attached without looking at
                            // item.child, so nested entries under a component are ignored.
                            parentRoot.addChild(props, component);
                        }
                        component.onDidMount(props);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless both the controller list and the container list are present and
     * non-empty; in that case neither lifecycle event is posted.
     */
    public void loadContainer(ViewGroup container) {
        if (container == null) {
            return;
        }
        if (props == null
                || props.getContainerConfig() == null
                || props.getContainerConfig().controller == null
                || props.getContainerConfig().controller.size() == 0
                || props.getContainerConfig().container == null
                || props.getContainerConfig().container.size() == 0) {
            return;
        }
        // The start event is posted only after validation passes, and it carries the same soleId
        // and bizId as the ready event at the end.
        DorlarioEventBus.post(new LegoLifecycleEvent()
                .setAction("lego_lifecycle_event_container_init_start")
                .setSoleId(props.getSoldId()).setBizId(props.getBizId()));
        // Controllers are mounted in sorted order before any page exists, so they are ready when
        // pages and components mount.
        Collections.sort(props.getContainerConfig().controller);
        for (ContainerConfig item : props.getContainerConfig().controller) {
            if ("controller".equals(item.type)) {
                // Controllers get only the two mount callbacks and no createView, since they
                // contribute nothing to the view tree.
                BaseContainer controller =
                        mControllerConstructor.buildController(item);
                if (controller != null) {
                    controller.onWillMount(props);
                    controller.onDidMount(props);
                }
            }
        }
        // Sorting fixes the order in which pages are added to the host; with equal elevation, a
        // view added later draws above earlier ones.
        Collections.sort(props.getContainerConfig().container);
        for (ContainerConfig item : props.getContainerConfig().container) {
            if ("page".equals(item.type)) {
                BaseContainer page = mPageConstructor.buildPage(item);
                if (page != null) {
                    page.onWillMount(props);
                    page.createView(props, page.getConfig());
                    if (page.getView() != null) {
                        page.getView().setVisibility(item.hide == 0 ? View.VISIBLE : View.GONE);
                        // The page's own name is passed down, and every layer and component
                        // beneath it is tagged with that name.
                        loadChild(page.getName(), page, item.child);
                        // A page whose view is null is still mounted but never added to the host.
                        container.addView(page.getView());
                    }
                    page.onDidMount(props);
                }
            }
        }
        // Test pages are added after all configured pages, so they come last in the host's child
        // order.
        if (props.isDebug()) {
            loadTestContainer(container);
        }
        // The ready event follows every page and any debug pages, so listeners see the full tree
        // in place.
        DorlarioEventBus.post(new LegoLifecycleEvent()
                .setAction("lego_lifecycle_event_container_init_ready")
                .setSoleId(props.getSoldId()).setBizId(props.getBizId()));
    }

    /**
     * Parses a fixed JSON layout with Gson and mounts its pages into the same host, using the same
     * page builder and loadChild as the configured pages.
     */
    private void loadTestContainer(ViewGroup container) {
        String containerData = "{\n" +
                "  \"container\": [\n" +
                "    {\n" +
                "      \"type\": \"page\",\n" +
                "      \"soleId\": 1,\n" +
                "      \"name\": \"LegoTestPage\",\n" +
                "      \"level\": 199999,\n" +
                "      \"clazzName\": {\n" +
                "        \"android\": \"com.dorlario.component.legodebug.page.LegoTestPage\",\n" +
                "        \"ios\": \"\",\n" +
                "        \"web\": \"\"\n" +
                "      },\n" +
                "      \"depth\": 1,\n" +
                "      \"hide\": 1,\n" +
                "      \"layout\": {\n" +
                "        \"width\": -1,\n" +
                "        \"height\": -1,\n" +
                "        \"flex-direction\": \"row\",\n" +
                "        \"flex-wrap\": \"nowrap\",\n" +
                "        \"justify-content\": \"flex-start\",\n" +
                "        \"align-items\": \"flex-start\",\n" +
                "        \"align-content\": \"flex-start\"\n" +
                "      },\n" +
                "      \"theme\": {},\n" +
                "      \"data\": {},\n" +
                "      \"ext\": {},\n" +
                "      \"child\": [\n" +
                "        {\n" +
                "          \"type\": \"component\",\n" +
                "          \"soleId\": 11,\n" +
                "          \"name\": \"LegoTestActionComponent\",\n" +
                "          \"level\": 399999,\n" +
                "          \"clazzName\": {\n" +
                "            \"android\": \"com.dorlario.component.legodebug.component.LegoTestActionComponent\",\n" +
                "            \"ios\": \"\",\n" +
                "            \"web\": \"\"\n" +
                "          },\n" +
                "          \"hide\": 0,\n" +
                "          \"layout\": {\n" +
                "            \"width\": -1,\n" +
                "            \"height\": -1,\n" +
                "            \"flex-shrink\": 0\n" +
                "          },\n" +
                "          \"theme\": {},\n" +
                "          \"data\": {},\n" +
                "          \"ext\": {}\n" +
                "        },\n" +
                "        {\n" +
                "          \"type\": \"component\",\n" +
                "          \"soleId\": 12,\n" +
                "          \"name\": \"LegoTestActionAnswerComponent\",\n" +
                "          \"level\": 499999,\n" +
                "          \"clazzName\": {\n" +
                "            \"android\": \"com.dorlario.component.legodebug.component.LegoTestActionAnswerComponent\",\n" +
                "            \"ios\": \"\",\n" +
                "            \"web\": \"\"\n" +
                "          },\n" +
                "          \"empty\": 1,\n" +
                "          \"hide\": 0,\n" +
                "          \"layout\": {\n" +
                "            \"width\": 0,\n" +
                "            \"height\": 0\n" +
                "          },\n" +
                "          \"theme\": {},\n" +
                "          \"data\": {},\n" +
                "          \"ext\": {}\n" +
                "        }\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"page\",\n" +
                "      \"soleId\": 2,\n" +
                "      \"name\": \"LegoTestLogPage\",\n" +
                "      \"level\": 199999,\n" +
                "      \"clazzName\": {\n" +
                "        \"android\": \"com.dorlario.component.legodebug.page.LegoTestPage\",\n" +
                "        \"ios\": \"\",\n" +
                "        \"web\": \"\"\n" +
                "      },\n" +
                "      \"depth\": 2,\n" +
                "      \"hide\": 1,\n" +
                "      \"layout\": {\n" +
                "        \"width\": -1,\n" +
                "        \"height\": -1,\n" +
                "        \"flex-direction\": \"row\",\n" +
                "        \"flex-wrap\": \"nowrap\",\n" +
                "        \"justify-content\": \"flex-start\",\n" +
                "        \"align-items\": \"flex-start\",\n" +
                "        \"align-content\": \"flex-start\"\n" +
                "      },\n" +
                "      \"theme\": {},\n" +
                "      \"data\": {},\n" +
                "      \"ext\": {},\n" +
                "      \"child\": [\n" +
                "        {\n" +
                "          \"type\": \"component\",\n" +
                "          \"soleId\": 21,\n" +
                "          \"name\": \"LegoTestLogComponent\",\n" +
                "          \"level\": 399999,\n" +
                "          \"clazzName\": {\n" +
                "            \"android\": \"com.dorlario.component.legodebug.component.LegoTestLogComponent\",\n" +
                "            \"ios\": \"\",\n" +
                "            \"web\": \"\"\n" +
                "          },\n" +
                "          \"hide\": 0,\n" +
                "          \"layout\": {\n" +
                "            \"width\": -1,\n" +
                "            \"height\": -1,\n" +
                "            \"margin-top\": 0,\n" +
                "            \"margin-bottom\": 0,\n" +
                "            \"margin-left\": 0,\n" +
                "            \"margin-right\": 0\n" +
                "          },\n" +
                "          \"theme\": {},\n" +
                "          \"data\": {},\n" +
                "          \"ext\": {}\n" +
                "        }\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"page\",\n" +
                "      \"soleId\": 3,\n" +
                "      \"name\": \"LegoTestStatePage\",\n" +
                "      \"level\": 199999,\n" +
                "      \"clazzName\": {\n" +
                "        \"android\": \"com.dorlario.component.legodebug.page.LegoTestPage\",\n" +
                "        \"ios\": \"\",\n" +
                "        \"web\": \"\"\n" +
                "      },\n" +
                "      \"depth\": 3,\n" +
                "      \"hide\": 1,\n" +
                "      \"layout\": {\n" +
                "        \"width\": -1,\n" +
                "        \"height\": -1,\n" +
                "        \"flex-direction\": \"row\",\n" +
                "        \"flex-wrap\": \"nowrap\",\n" +
                "        \"justify-content\": \"flex-end\",\n" +
                "        \"align-items\": \"flex-end\",\n" +
                "        \"align-content\": \"flex-end\"\n" +
                "      },\n" +
                "      \"theme\": {},\n" +
                "      \"data\": {},\n" +
                "      \"ext\": {},\n" +
                "      \"child\": [\n" +
                "        {\n" +
                "          \"type\": \"component\",\n" +
                "          \"soleId\": 31,\n" +
                "          \"name\": \"LegoTestStateComponent\",\n" +
                "          \"level\": 399999,\n" +
                "          \"clazzName\": {\n" +
                "            \"android\": \"com.dorlario.component.legodebug.component.LegoTestStateComponent\",\n" +
                "            \"ios\": \"\",\n" +
                "            \"web\": \"\"\n" +
                "          },\n" +
                "          \"hide\": 0,\n" +
                "          \"layout\": {\n" +
                "            \"width\": -1,\n" +
                "            \"height\": -1\n" +
                "          },\n" +
                "          \"theme\": {},\n" +
                "          \"data\": {},\n" +
                "          \"ext\": {}\n" +
                "        }\n" +
                "      ]\n" +
                "    }\n" +
                "  ],\n" +
                "  \"ext\": {}\n" +
                "}";
        // The embedded string is parsed into the same ContainerConfigModel type that props
        // supplies, so its entries pass through the same builders; malformed JSON would make Gson
        // throw rather than return null.
        ContainerConfigModel configModel = new Gson().fromJson(
                containerData, ContainerConfigModel.class);
        // Only the container list is read here; the test data carries no controllers.
        if (configModel == null
                || configModel.container == null
                || configModel.container.size() == 0) {
            return;
        }
        // Sorting uses the same natural ordering as the configured pages, so the three test pages
        // are added in that order.
        Collections.sort(configModel.container);
        for (ContainerConfig item : configModel.container) {
            if ("page".equals(item.type)) {
                BaseContainer page =
                        mPageConstructor.buildPage(item);
                if (page != null) {
                    page.onWillMount(props);
                    page.createView(props, page.getConfig());
                    if (page.getView() != null) {
                        // Page visibility is not set from hide here, so each test page keeps
                        // whatever visibility createView gave it; its children still get hide
                        // through loadChild.
                        loadChild(page.getName(), page, item.child);
                        container.addView(page.getView());
                    }
                    page.onDidMount(props);
                }
            }
        }
    }

}
