/*
 * Holds three untyped slots and a role number; each constructor fills the slots for one use, and
 * each method reads them back as that use's types. The uses are a type variable with matching
 * equals, hashCode and toString; a grid item spec and track spec that setters edit and b()
 * combines; a mesh header filled by h() plus the chosen reader; ConstraintLayout measuring with
 * one shared Measure; app-store download calls; and callbacks for trace upload, drawable
 * transform, scroll indicators and request errors. Only equals, hashCode and toString switch on
 * role.
 */
package com.google.common.reflect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.UpdateListenerHolder;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import androidx.core.widget.NestedScrollView;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.sdk.download.DownloadServerImpl;
import com.evmerel.appstore.sdk.download.PackageDataRunnable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.common.collect.ImmutableList;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;
import com.vivo.vcodeimpl.db.trace.TraceDbManager;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.ResultCallback2;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import counter.EventCounter;
import app.fragment.CompactGridDimens;
import app.fragment.DefaultGridDimens;
import app.fragment.FoldGridDimens;
import gridop.GridItem;
import gridop.ItemSpec;
import gridspec.GridTrackSpec;
import listeners.ConnectionListener;
import listeners.DownloadServer;
import listeners.PackageStatusListener;
import mesh.GridMeshReader;
import mesh.ListMeshReader;
import mesh.MeshHeader;
import mesh.MeshReader;
import app.net.StatusCallback;
import report.EventReporter;
import support.Logger;
import support.ServiceStatus;
import app.task.BackgroundTask;
import app.tasks.TaskRunnable;
import app.transform.ResourceTransform;
import upload.TraceUploadManager;

import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * One holder type that serves several roles. The role is fixed by role, and first, second and third hold different
 * objects in each role. Each method casts the fields for its own role, so calling it on an
 * instance of another role throws ClassCastException.
 */
public final class MultiRoleHolder implements androidx.core.widget.NestedScrollView.OnScrollChangeListener, ResourceTransform, com.android.volley.Response.ErrorListener, StatusCallback {
    // role selects the role of this instance; 0 is a type variable (first declaration, second name, third bounds).
    public int role;
    /**
     * First holds the generic declaration, the list of match-constraint widgets filled by q(), the
     * mesh header, the grid item spec, or the update-listener holder, depending on the constructor
     * or on i().
     */
    public Object first;
    /**
     * Second holds the variable name, the reusable Measure, the mesh reader chosen by h(), the
     * grid track spec, or the download server read by f(), m() and p().
     */
    public Object second;
    /**
     * Third holds the bounds list, the container that n() lays out, the raw mesh bytes, or the
     * application context stored by i().
     */
    public Object third;

    public MultiRoleHolder(GenericDeclaration genericDeclaration, String str, Type[] typeArr) {
        this.role = 0;
        // Bounds are checked before any slot is set, so a bound such as int.class throws
        // IllegalArgumentException.
        for (Type type : typeArr) {
            if (type instanceof Class && ((Class) type).isPrimitive()) {
                throw new IllegalArgumentException("Primitive type '" + type + "' used as bound for type variable");
            }
        }
        // getClass() throws NullPointerException for a null declaration or name, so both must be
        // non-null. ImmutableList.copyOf copies the bounds, so later changes to the array aren't
        // seen, and it rejects null elements.
        genericDeclaration.getClass();
        this.first = genericDeclaration;
        str.getClass();
        this.second = str;
        this.third = ImmutableList.copyOf(typeArr);
    }

    /**
     * Starts with an empty widget list and one Measure object that k() reuses for every widget it
     * measures.
     */
    public MultiRoleHolder(ConstraintWidgetContainer widgetContainer) {
        this.role = 2;
        this.first = new ArrayList();
        this.second = new BasicMeasure.Measure();
        this.third = widgetContainer;
    }

    /**
     * The header starts with data type and size 0 until h() reads real values; second and third
     * stay null until then.
     */
    public MultiRoleHolder() {
        this.role = 9;
        MeshHeader meshHeader = new MeshHeader();
        meshHeader.dataType = 0;
        meshHeader.dataSize = 0;
        this.first = meshHeader;
    }

    /**
     * The caller picks the role and what each slot holds, in the order first, second, third.
     */
    public MultiRoleHolder(Object obj, Object obj2, Object obj3, int i) {
        this.role = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * i is the breakpoint type, and only 1, 2, 4, 8 and 16 fill in values; 8 and 16 give identical
     * ones. E.g. i = 4 gives maxWidth 920, 8 columns, the fold margin and indent and gutter 8. Any
     * other i sets only type.
     */
    public MultiRoleHolder(int i) {
        this.role = 7;
        ItemSpec itemSpec = new ItemSpec();
        itemSpec.type = i;
        if (i != 1) {
            if (i != 2) {
                if (i != 4) {
                    if (i != 8) {
                        if (i == 16) {
                            itemSpec.maxWidth = 2000;
                            itemSpec.column = 12;
                            itemSpec.margin = DefaultGridDimens.margin;
                            itemSpec.indent = DefaultGridDimens.indent;
                            itemSpec.gutter = 8;
                        }
                    } else {
                        itemSpec.maxWidth = 2000;
                        itemSpec.column = 12;
                        itemSpec.margin = DefaultGridDimens.margin;
                        itemSpec.indent = DefaultGridDimens.indent;
                        itemSpec.gutter = 8;
                    }
                } else {
                    itemSpec.maxWidth = 920;
                    itemSpec.column = 8;
                    itemSpec.margin = FoldGridDimens.margin;
                    itemSpec.indent = FoldGridDimens.indent;
                    itemSpec.gutter = 8;
                }
            } else {
                itemSpec.maxWidth = 480;
                itemSpec.column = 4;
                itemSpec.margin = CompactGridDimens.margin;
                itemSpec.indent = CompactGridDimens.indent;
                itemSpec.gutter = 8;
            }
        } else {
            // Type 1 uses a fixed 8 for margin and indent instead of values from a dimension
            // class.
            itemSpec.maxWidth = 200;
            itemSpec.column = 2;
            itemSpec.margin = 8;
            itemSpec.indent = 8;
            itemSpec.gutter = 8;
        }
        this.first = itemSpec;
        // The track spec starts new; l() and o() set its level and scale, and b() reads its level
        // and width.
        this.second = new GridTrackSpec();
    }

    /**
     * obj is not used. The instance gets role 4, and every slot stays null.
     */
    public MultiRoleHolder(Object obj) {
        this(4, 0);
    }

    /**
     * Only role is set. i2 is not used, and every slot stays null.
     */
    public MultiRoleHolder(int i, int i2) {
        this.role = i;
    }

    /**
     * Unlike the four-argument constructor above, this one stores obj in third, obj2 in first and obj3 in
     * second.
     */
    public MultiRoleHolder(int i, Object obj, Object obj2, Object obj3) {
        this.role = i;
        this.third = obj;
        this.first = obj2;
        this.second = obj3;
    }

    @Override
    public final void onStatus(int i, String str) {
        String str2 = TraceUploadManager.TAG;
        // Upload state for key second is reset before the failure code is passed on.
        LogUtil.i(str2, "delay trace upload fail " + str);
        // Third is the upload manager and second the upload key. resetUploadState is static, so
        // the getClass() call only makes a null manager throw before any state is reset.
        TraceUploadManager manager = (TraceUploadManager) this.third;
        String str3 = (String) this.second;
        manager.getClass();
        TraceUploadManager.resetUploadState(str3);
        // The manager, key and status code i all go to handleUploadFailure after the reset.
        TraceUploadManager.handleUploadFailure((TraceUploadManager) this.third, (String) this.second, i);
    }

    /**
     * On success, uploaded rows are deleted, using a single delete for one row. The pending count
     * for key second is then decremented, and the uploading flag is cleared when it reaches 0. Another
     * upload starts only if rows were deleted and nothing is pending. A null or empty list resets
     * the upload state instead.
     */
    @Override
    public final void onResult(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        List list = (List) this.first;
        // Event ids are collected in list order before any row is deleted. E.g. two entities give
        // a two-element id array, which is marked uploaded for key second.
        String[] strArr = new String[list.size()];
        for (int i2 = 0; i2 < ((List) this.first).size(); i2++) {
            strArr[i2] = ((TraceDbEntity) list.get(i2)).getEventId();
        }
        String str = TraceUploadManager.TAG;
        LogUtil.i(str, "delay trace upload success");
        EventReporter.getInstance().markUploaded((String) this.second, ((List) this.first).size(), strArr);
        // The singleton manager handles deletion and counters, while handleUploadResponse at the
        // end gets the manager held in third.
        TraceUploadManager manager = TraceUploadManager.getInstance();
        String str2 = (String) this.second;
        List list2 = (List) this.first;
        manager.getClass();
        boolean z = true;
        if (list2 != null && list2.size() > 0) {
            PCConnUtil.onSuccess(list2, 2, null);
            // The list is checked again after PCConnUtil.onSuccess; if it is empty now, z becomes
            // false and no new upload starts.
            if (list2.size() == 0) {
                z = false;
            } else if ((list2.size() == 1 ? TraceDbManager.getInstance().delete((TraceDbEntity) list2.get(0))
                    : TraceDbManager.getInstance().deleteAll(str2, list2)) <= 0) {
                z = false;
            }
            HashMap map = TraceUploadManager.pendingCounts;
            EventCounter.decrement(str2, map);
            if (EventCounter.count(str2, map) == 0) {
                TraceUploadManager.uploadingFlags.put(str2, Boolean.FALSE);
            }
            // E.g. two rows deleted and the count going from 1 to 0: the flag is cleared and
            // uploadTrace runs. With the count going from 2 to 1, neither happens.
            if (z && EventCounter.count(str2, map) == 0) {
                LogUtil.i(str, "uploadTrace");
                TraceDbManager.getInstance().uploadTrace(str2);
            }
        } else {
            LogUtil.e(str, "has no trace event to delete");
            TraceUploadManager.resetUploadState(str2);
        }
        // Runs on both branches, so the response JSON reaches the manager even when nothing was
        // deleted.
        TraceUploadManager.handleUploadResponse((TraceUploadManager) this.third, jSONObject, (String) this.second);
    }

    /**
     * The breakpoint item shares the item spec, so item setters called later change an item
     * already returned; the track's level and width are copied.
     */
    public final GridItem b() {
        ItemSpec itemSpec = (ItemSpec) this.first;
        GridTrackSpec trackSpec = (GridTrackSpec) this.second;
        GridItem gridSpec = new GridItem();
        gridSpec.spec = itemSpec;
        gridSpec.heightLevel = trackSpec.level;
        gridSpec.widthLevel = trackSpec.width;
        return gridSpec;
    }

    /**
     * A bitmap drawable is converted using pool first and then transformed by second. An AnimatedDrawable
     * goes to third as is. Any other drawable yields null.
     */
    @Override
    public final Resource transform(Resource c0_2Var, Options options) {
        Drawable drawable = (Drawable) c0_2Var.get();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool d_2Var = (com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool) this.first;
            // BitmapResource.obtain wraps the bitmap with the pool held in first, so the
            // transformation in second can work on it as a bitmap resource. Its result is returned
            // unchanged.
            return ((ResourceTransform) this.second).transform(com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap, d_2Var), options);
        }
        if (drawable instanceof GifDrawable) {
            return ((ResourceTransform) this.third).transform(c0_2Var, options);
        }
        return null;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // First and second are the indicator views handed to manageScrollIndicators on every
        // scroll change; the scroll offsets are not read.
        androidx.appcompat.app.AlertControllerAccess.manageScrollIndicators(nestedScrollView, (View) this.first, (View) this.second);
    }

    /**
     * Overrides the column count chosen by the grid constructor, e.g. 12 for type 8.
     */
    public final void e(int i) {
        ((ItemSpec) this.first).column = i;
    }

    /**
     * In role 0, with Types.NativeTypeVariableEquals.a set, only a proxy handled by TypeVariableProxyHandler can be equal; name, declaration and
     * bounds must all match. Otherwise any TypeVariable with the same name and declaration is
     * equal, and bounds are ignored. hashCode uses only declaration and name, so it fits both
     * branches.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z;
        switch (this.role) {
            case 0:
                boolean z2 = Types.NativeTypeVariableEquals.NATIVE_TYPE_VARIABLE_ONLY;
                z = false;
                if (z2) {
                    if (obj == null || !Proxy.isProxyClass(obj.getClass())) {
                        return false;
                    }
                    InvocationHandler invocationHandler = Proxy.getInvocationHandler(obj);
                    if (!(invocationHandler instanceof TypeVariableProxyHandler)) {
                        return false;
                    }
                    // The other holder's slots are cast to the same types, so both sides must be
                    // role-0 holders built by the type-variable constructor.
                    MultiRoleHolder other = ((TypeVariableProxyHandler) invocationHandler).target;
                    if (!((String) this.second).equals((String) other.second)) {
                        return false;
                    }
                    // Declaration and bounds both have to match; a mismatch falls through to
                    // return z, which is false.
                    if (((GenericDeclaration) this.first).equals((GenericDeclaration) other.first) && ((ImmutableList) this.third).equals((ImmutableList) other.third)) {
                        return true;
                    }
                } else {
                    if (!(obj instanceof TypeVariable)) {
                        return false;
                    }
                    TypeVariable typeVariable = (TypeVariable) obj;
                    if (!((String) this.second).equals(typeVariable.getName())) {
                        return false;
                    }
                    // A different declaration falls through to return z, so it is false even when
                    // the names match.
                    if (((GenericDeclaration) this.first).equals(typeVariable.getGenericDeclaration())) {
                        return true;
                    }
                }
                return z;
            default:
                // Every other role uses identity equality from Object, which fits the default
                // hashCode below.
                return super.equals(obj);
        }
    }

    @Override
    public final int hashCode() {
        switch (this.role) {
            case 0:
                return ((GenericDeclaration) this.first).hashCode() ^ ((String) this.second).hashCode();
            default:
                return super.hashCode();
        }
    }

    /**
     * Returns 2 when no download server is set. With a handler it returns 1 and posts the work
     * instead of running it here; otherwise it returns what downloadApp gives. A posted call is
     * always logged as 1, not its later outcome.
     */
    public final int f(PackageData packageData, Handler handler) {
        DownloadServer downloadServer = (DownloadServer) this.second;
        if (downloadServer != null) {
            DownloadServerImpl downloadServerImpl = (DownloadServerImpl) downloadServer;
            // With a handler, downloadApp is not called on this thread; the posted
            // PackageDataRunnable of kind 1 carries the handler, the package and the server.
            int i = handler != null ? 1 : downloadServerImpl.downloadApp(packageData, null);
            if (handler != null) {
                handler.post(new PackageDataRunnable(1, handler, packageData, downloadServerImpl));
            }
            Logger.log("DownloadServerImpl", "downloadApp call result\uff1a" + i);
            return i;
        }
        return 2;
    }

    /**
     * Overrides the gutter, which the grid constructor sets to 8 for each type it fills in.
     */
    public final void g(int i) {
        ((ItemSpec) this.first).gutter = i;
    }

    // Reads the little-endian header, then picks a reader by its data type.
    public final void h(byte[] bArr) {
        com.bumptech.glide.AppEnvironmentUtils.i("MeshWarpingDataParser", "init():BEGIN");
        // The raw bytes are kept in third before the header is read.
        this.third = bArr;
        ByteBuffer byteBufferWrap = ByteBuffer.wrap(bArr);
        byteBufferWrap.order(ByteOrder.LITTLE_ENDIAN);
        MeshHeader header = (MeshHeader) this.first;
        // The header is read as 4-byte ints in a fixed order. The skipped ints are read only to
        // move the buffer along, and the getClass() calls only check the header for null, so each
        // read must stay in place for later fields to line up. E.g. width is the second int at
        // offset 4, data type the ninth at offset 32, and dataSize the eleventh at offset 40.
        byteBufferWrap.getInt();
        header.getClass();
        MeshHeader header2 = (MeshHeader) this.first;
        header2.width = byteBufferWrap.getInt();
        header2.height = byteBufferWrap.getInt();
        header2.columns = byteBufferWrap.getInt();
        header2.rows = byteBufferWrap.getInt();
        MeshHeader header3 = (MeshHeader) this.first;
        byteBufferWrap.getInt();
        header3.getClass();
        MeshHeader header4 = (MeshHeader) this.first;
        byteBufferWrap.getInt();
        header4.getClass();
        MeshHeader header5 = (MeshHeader) this.first;
        header5.pointCount = byteBufferWrap.getInt();
        header5.dataType = byteBufferWrap.getInt();
        MeshHeader header6 = (MeshHeader) this.first;
        byteBufferWrap.getInt();
        header6.getClass();
        ((MeshHeader) this.first).dataSize = byteBufferWrap.getInt();
        MeshHeader header7 = (MeshHeader) this.first;
        byteBufferWrap.getInt();
        header7.getClass();
        MeshHeader header8 = (MeshHeader) this.first;
        byteBufferWrap.getInt();
        header8.getClass();
        // Types 0 and 1 both use GridMeshReader with the type passed on; type 2 uses a list reader
        // whose entries start as an empty list.
        MeshReader reader = null;
        switch (((MeshHeader) this.first).dataType) {
            case 0:
                reader = new GridMeshReader(0);
                break;
            case 1:
                reader = new GridMeshReader(1);
                break;
            case 2:
                reader = new ListMeshReader();
                ((ListMeshReader) reader).entries = new ArrayList();
                break;
        }
        // The reader is stored in second before parsing, and parse gets the whole byte array, not
        // the buffer's position after the header.
        this.second = reader;
        reader.parse((MeshHeader) this.first, bArr);
        com.bumptech.glide.AppEnvironmentUtils.u("MeshWarpingDataParser", "init():END");
    }

    /**
     * Stores the application context, not the one passed in. It creates the update-listener holder
     * and the download server only when they are absent, so repeat calls keep the existing ones.
     * Then it registers the listener under str in the shared ServiceStatus listeners.
     */
    public final void i(Context context, String str, ConnectionListener connectionListener) {
        this.third = context.getApplicationContext();
        if (((UpdateListenerHolder) this.first) == null) {
            this.first = new UpdateListenerHolder(context);
        }
        if (((DownloadServer) this.second) == null) {
            this.second = new DownloadServerImpl(context);
        }
        ServiceStatus.instance.listeners.put(str, connectionListener);
    }

    /**
     * Overrides the indent that the grid constructor took from a dimension class or set to 8.
     */
    public final void j(int i) {
        ((ItemSpec) this.first).indent = i;
    }

    /**
     * Fills the shared Measure from the widget's current behaviours and size, runs the measurer,
     * then copies the measured size and baseline back into the widget. It returns whether the
     * measurer asked for another solver pass.
     */
    public final boolean k(BasicMeasure.Measurer c_2Var, ConstraintWidget widget, int i) {
        BasicMeasure.Measure measure = (BasicMeasure.Measure) this.second;
        DimensionBehaviour[] constraintWidget$DimensionBehaviourArr = widget.mListDimensionBehaviors;
        measure.horizontalBehavior = constraintWidget$DimensionBehaviourArr[0];
        measure.verticalBehavior = constraintWidget$DimensionBehaviourArr[1];
        measure.horizontalDimension = widget.getWidth();
        ((BasicMeasure.Measure) this.second).verticalDimension = widget.getHeight();
        BasicMeasure.Measure measure2 = (BasicMeasure.Measure) this.second;
        measure2.measuredNeedsSolverPass = false;
        measure2.measureStrategy = i;
        DimensionBehaviour constraintWidget$DimensionBehaviour = measure2.horizontalBehavior;
        DimensionBehaviour constraintWidget$DimensionBehaviour2 = DimensionBehaviour.MATCH_CONSTRAINT;
        boolean z = (constraintWidget$DimensionBehaviour == constraintWidget$DimensionBehaviour2) && widget.mDimensionRatio > 0.0f;
        boolean z2 = (measure2.verticalBehavior == constraintWidget$DimensionBehaviour2) && widget.mDimensionRatio > 0.0f;
        int[] iArr = widget.mResolvedMatchConstraintDefault;
        // A MATCH_CONSTRAINT side with a positive dimension ratio and a resolved default of 4 is
        // measured as FIXED at its current size. E.g. horizontal MATCH_CONSTRAINT, ratio 1.5 and
        // default 4 give a FIXED width.
        if (z && iArr[0] == 4) {
            measure2.horizontalBehavior = DimensionBehaviour.FIXED;
        }
        if (z2 && iArr[1] == 4) {
            measure2.verticalBehavior = DimensionBehaviour.FIXED;
        }
        c_2Var.measure(widget, measure2);
        widget.setWidth(((BasicMeasure.Measure) this.second).measuredWidth);
        widget.setHeight(((BasicMeasure.Measure) this.second).measuredHeight);
        BasicMeasure.Measure measure3 = (BasicMeasure.Measure) this.second;
        widget.setHasBaseline(measure3.measuredHasBaseline);
        widget.setBaselineDistance(measure3.measuredBaseline);
        BasicMeasure.Measure measure4 = (BasicMeasure.Measure) this.second;
        // The strategy is set back to 0 after use so the shared Measure doesn't carry it into the
        // next call; needsSolverPass is read only after that.
        measure4.measureStrategy = 0;
        return measure4.measuredNeedsSolverPass;
    }

    /**
     * Sets the track level that b() copies into the heightLevel of each new item.
     */
    public final void l(int i) {
        ((GridTrackSpec) this.second).level = i;
    }

    /**
     * Nothing happens without a download server. With a handler the work is posted as a
     * BackgroundTask of kind 4; without one the callback runs here with code 0. E.g. package a.b
     * and str x give the tag a.b_x_download_tag.
     */
    public final void m(String str, Handler handler, PackageStatusListener packageStatusListener) {
        DownloadServer downloadServer = (DownloadServer) this.second;
        if (downloadServer != null) {
            DownloadServerImpl downloadServerImpl = (DownloadServerImpl) downloadServer;
            if (handler != null) {
                handler.post(new BackgroundTask(downloadServerImpl, str, packageStatusListener, handler, 4));
            } else {
                downloadServerImpl.handleDownloadCallback(downloadServerImpl.context.getPackageName() + "_" + str + "_download_tag", packageStatusListener, 0, null);
            }
        }
    }

    /**
     * The minimums are zeroed while the new size is set, then restored, with negative ones stored
     * as 0. Layout runs on third, not necessarily on the container passed in.
     */
    public final void n(ConstraintWidgetContainer container, int i, int i2) {
        int i3 = container.getMinWidth();
        int i4 = container.getMinHeight();
        // The minimums are zeroed so setWidth and setHeight don't raise the new size to the old
        // minimum. E.g. a minimum of 300 and a new width of 200 keep 200.
        container.setMinWidth(0);
        container.setMinHeight(0);
        container.setWidth(i);
        container.setHeight(i2);
        if (i3 < 0) {
            container.setMinWidth(0);
        } else {
            container.setMinWidth(i3);
        }
        if (i4 < 0) {
            container.setMinHeight(0);
        } else {
            container.setMinHeight(i4);
        }
        ((ConstraintWidgetContainer) this.third).layout();
    }

    /**
     * Sets the track spec's scale; b() does not copy it into the item.
     */
    public final void o(float f) {
        ((GridTrackSpec) this.second).scale = f;
    }

    /**
     * The dialog in first is dismissed, and the result callback gets -1 with an empty message
     * before anything is shown. The delayed message appears only while the context in second isn't
     * finishing, with one resource for NetworkError or NoConnectionError and another for every
     * other error.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ((MultiPurposeHelper) this.third).dismissDialogSafely((Dialog) this.first);
        MultiPurposeHelper multiPurposeHelper = (MultiPurposeHelper) this.third;
        if (((ResultCallback2) multiPurposeHelper.quaternary) != null) {
            ((ResultCallback2) multiPurposeHelper.quaternary).onResult(-1, "");
        }
        if (!WeatherUtils.isContextFinishing((Context) this.second)) {
            if (volleyError instanceof NetworkError || (volleyError instanceof NoConnectionError)) {
                ((MultiPurposeHelper) this.third).scheduleDelayedShow(2131690346, (Context) this.second);
            } else {
                ((MultiPurposeHelper) this.third).scheduleDelayedShow(2131689962, (Context) this.second);
            }
        }
        WeatherLog.debug("NoticeCityNetUtils", "determineId volleyError =" + volleyError.getMessage());
    }

    /**
     * Works like m() but posts a TaskRunnable of kind 5, and the direct path passes a null
     * listener with code 1.
     */
    public final void p(String str, Handler handler) {
        DownloadServer downloadServer = (DownloadServer) this.second;
        if (downloadServer != null) {
            DownloadServerImpl downloadServerImpl = (DownloadServerImpl) downloadServer;
            if (handler != null) {
                handler.post(new TaskRunnable(5, downloadServerImpl, str, handler));
            } else {
                downloadServerImpl.handleDownloadCallback(downloadServerImpl.context.getPackageName() + "_" + str + "_download_tag", null, 1, null);
            }
        }
    }

    /**
     * Rebuilds the list in first from the container's children that are MATCH_CONSTRAINT in either
     * dimension, e.g. a child with a fixed width and a match-constraint height is included. Then
     * the container's dependency graph is invalidated.
     */
    public final void q(ConstraintWidgetContainer container) {
        ((ArrayList) this.first).clear();
        int size = container.mChildren.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = container.mChildren.get(i);
            DimensionBehaviour[] constraintWidget$DimensionBehaviourArr = widget.mListDimensionBehaviors;
            DimensionBehaviour constraintWidget$DimensionBehaviour = constraintWidget$DimensionBehaviourArr[0];
            DimensionBehaviour constraintWidget$DimensionBehaviour2 = DimensionBehaviour.MATCH_CONSTRAINT;
            if (constraintWidget$DimensionBehaviour == constraintWidget$DimensionBehaviour2 || constraintWidget$DimensionBehaviourArr[1] == constraintWidget$DimensionBehaviour2) {
                ((ArrayList) this.first).add(widget);
            }
        }
        container.invalidateGraph();
    }

    @Override
    public final String toString() {
        // Role 0 prints only the variable name; every other role uses Object's default text.
        switch (this.role) {
            case 0:
                return (String) this.second;
            default:
                return super.toString();
        }
    }
}
