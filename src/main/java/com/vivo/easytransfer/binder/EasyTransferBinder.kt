/*
 * Exposes a backup-and-restore data service over Binder, where each interface call first
 * identifies the calling app, checks it through SystemNetworkUtils, and then creates the
 * DataBackupRestore class named in this service's manifest metadata. Synchronous calls drive that
 * object directly. The async variants store the progress callback and start a worker thread that
 * is given this binder. getData and setData move data across a ParcelFileDescriptor as
 * length-prefixed packets ending with a zero length. The fields dataBackupRestore,
 * progressCallback and cancelled are shared across calls and threads, and every interface method
 * except the version query rebuilds dataBackupRestore before using it.
 */
package com.vivo.easytransfer.binder

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Binder
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.text.TextUtils
import androidx.appcompat.app.IdentifierHelper
import com.vivo.easytransfer.IEasyBackupRestore
import com.vivo.easytransfer.IEasyBackupRestoreObserver
import com.vivo.easytransfer.IEasyBackupRestoreProgressCallBack
import com.vivo.easytransfer.service.EasyTransferService
import backup.BackupHelper
import backup.DataBackupCallback
import backup.DataBackupRestore
import app.news.report.DelegateHolder
import kotlin.jvm.internal.SystemNetworkUtils
import vivo.util.VLog
import java.io.IOException
import java.io.InputStream

class EasyTransferBinder : IEasyBackupRestore.Stub() {

    companion object{
        private const val TAG = "EasyTransferBinder"
        private const val TRANSFER_KEY_META_NAME = "easyshare_transfer_key"

        /**
         * Operation flags passed to DataBackupRestore.onInit so the module knows which call is
         * preparing it; FLAG_GET_VERSION_NAME is only compared in getInfo and never reaches
         * onInit.
         */
        private const val FLAG_GET_VERSION_NAME = -1
        private const val FLAG_GET_INFO = 0
        private const val FLAG_SET_INFO = 1
        private const val BACKUP = 2
        private const val RESTORE = 3
        private const val FLAG_GET_DATA = 4
        private const val FLAG_SET_DATA = 5

        /**
         * Result codes reported through onFinish, onWriteFinish, onReadFinish and finishCallback;
         * BACKUP_INIT_FAILED is sent only when initModule2 returns false.
         */
        private const val OPERATION_SUCCESS = 0
        private const val BACKUP_INTERNAL_ERROR = -1
        private const val BACKUP_RESTORE_CANCEL = -2
        private const val BACKUP_INIT_FAILED = -3
    }

    /**
     * initModule2 dereferences this with !!, so setService must be called with a non-null service
     * before any binder method other than the version query runs.
     */
    private var service : EasyTransferService? = null
    private var progressCallback : IEasyBackupRestoreProgressCallBack? = null
    private var serviceAttached = false
    /**
     * Reassigned by each successful initModule2; getData and setData close it and set it back to
     * null when they end, so the next call starts from a fresh instance.
     */
    private var dataBackupRestore : DataBackupRestore? = null
    private var initSuccess = false
    @JvmField
    internal var helper : BackupHelper = IdentifierHelper(this, 16)
    /**
     * Checked at the top of each packet loop in getData and setData, so setting it stops a
     * transfer at the next packet boundary, never in the middle of a packet.
     */
    var cancelled : Boolean = false
    /**
     * Upper bound for one packet: getData reads at most this many bytes per packet, and setData
     * rejects any announced size above it.
     */
    private val BUFFER_SIZE = 40960

    fun setService(service: EasyTransferService?) {
        this.service = service
        if(service != null){
            serviceAttached = true
        }
    }

    /**
     * Resolves the caller's package from Binder.getCallingUid(), so it must run on the binder
     * thread of the incoming call to see the remote uid. The package name and its signature go to
     * SystemNetworkUtils.c, and only on success is the module class read from metadata and
     * instantiated. Returns false for the four caught exceptions or when no class name is found.
     * Other exceptions, such as a ClassCastException when the class is not a DataBackupRestore,
     * propagate to the caller.
     */
    private fun initModule2(): Boolean {
        VLog.i(TAG, "initModule: start")
        var initialized = false
        try {
            val myUid = Binder.getCallingUid()
            val packageMgr = service!!.packageManager
            var pkgName = packageMgr.getNameForUid(myUid)
            // getNameForUid can yield null or an empty name; the first package sharing the uid is
            // then used instead, and pkgName stays empty if there is none.
            if (TextUtils.isEmpty(pkgName)) {
                val myArray = packageMgr.getPackagesForUid(myUid)
                if (myArray != null && myArray.isNotEmpty()) {
                    pkgName = myArray[0]
                }
            }
            val signature = SystemNetworkUtils.a(service!!.applicationContext, pkgName)
            VLog.d(TAG, "pkgname: $pkgName, sign: $signature")
            if (SystemNetworkUtils.c(pkgName, signature)) {
                VLog.d(TAG, "initModule: permissionCheck OK")
                // Reads this service's own component with GET_META_DATA so the manifest metadata
                // bundle is filled in; without that flag metaData would be null.
                val serviceinfo = packageMgr.getServiceInfo(
                    ComponentName(service!!.baseContext, service!!.javaClass),
                    PackageManager.GET_META_DATA
                )
                val bundle = serviceinfo?.metaData
                val className: String?
                if (serviceinfo != null && bundle != null) {
                    className = bundle.getString(TRANSFER_KEY_META_NAME)
                } else {
                    className = null
                }
                VLog.d(TAG, "className $className")
                // With no metadata entry, initialized stays false and dataBackupRestore keeps
                // whatever value it already held.
                if (className != null) {
                    dataBackupRestore = Class.forName(className).newInstance() as DataBackupRestore?
                    initialized = true
                }
            } else {
                VLog.w(TAG, "initModule: permissionCheck failed.")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            VLog.e(TAG, "NameNotFoundException", e)
            return false
        } catch (e: ClassNotFoundException) {
            VLog.e(TAG, "ClassNotFoundException", e)
            return false
        } catch (e: IllegalAccessException) {
            VLog.e(TAG, "IllegalAccessException", e)
            return false
        } catch (e: InstantiationException) {
            VLog.e(TAG, "InstantiationException", e)
            return false
        }

        VLog.i(TAG, "initModule() return " + initialized + ",dataBackupRestore=" + dataBackupRestore)
        VLog.i(TAG, "initModule: end")
        return initialized
    }

    /**
     * The version flag returns a fixed string before any caller check. Any other flag runs
     * initModule2 and onInit(FLAG_GET_INFO), and exceptions from either step are logged here
     * rather than thrown back across Binder.
     */
    override fun getInfo(flag: Int): String? {
        VLog.i(TAG, "getInfo: called")
        if(flag == FLAG_GET_VERSION_NAME){
            return "1.2.3.1"
        }
        try {
            initSuccess = initModule2()
            if (initSuccess) {
                if(dataBackupRestore!!.onInit(FLAG_GET_INFO, service!!.applicationContext)){
                    VLog.i(TAG, "getInfo: initSuccess")
                    return null
                }
            }
        } catch (e: Exception) {
            VLog.e(TAG, "getInfo error ", e)
        }
        return null
    }

    /**
     * Unlike getInfo, initModule2 runs outside the try block, so its uncaught exceptions leave
     * this method; only onInit failures are logged.
     */
    override fun setInfo(flag: Int, info: String?): Boolean {
        VLog.i(TAG, "setInfo: called")
        initSuccess = initModule2()
        if(initSuccess){
            try {
                if(dataBackupRestore!!.onInit(FLAG_SET_INFO, service!!.applicationContext)){
                    VLog.i(TAG, "setInfo: initSuccess")
                    return false
                }
            } catch (e: Exception) {
                VLog.e(TAG, "setInfo error ", e)
            }
        }
        return false
    }

    /**
     * When initialization fails, the caller's own callback gets BACKUP_INIT_FAILED directly
     * because no module exists. Otherwise the callback is stored before onBackup so it is
     * reachable through getProgressCallback. Completion is reported through finishCallback, and
     * the true result means only that onBackup returned without throwing.
     */
    override fun backup(progressCallback: IEasyBackupRestoreProgressCallBack?): Boolean {
        VLog.d(TAG, "backup: ")
        initSuccess = initModule2()
        if (!initSuccess) {
            //we should response to client if initialize fails
            try {
                progressCallback?.onFinish(BACKUP_INIT_FAILED)
            } catch (e: RemoteException) {
                VLog.e(TAG, "error in backup callback.onFinish(-3); ", e)
            }
            return false
        }
        this.progressCallback = progressCallback
        try{
            if(dataBackupRestore!=null &&
                dataBackupRestore!!.onInit(BACKUP, service!!.applicationContext)){
                dataBackupRestore!!.onBackup(finishCallback)
                return true
            }else{
                (finishCallback as DelegateHolder).notifyFinish(BACKUP_INTERNAL_ERROR)
            }
        }catch (e: Exception){
            VLog.e(TAG, "error in backup ", e)
            (finishCallback as DelegateHolder).notifyFinish(BACKUP_INTERNAL_ERROR)
        }
        return false
    }

    /**
     * Stores the callback and hands this binder to EncryptedAsyncTask on a new thread; true means
     * only that the thread was started. The same task type is built with 1 in
     * restoreAsyncWithEncrypt.
     */
    override fun backupAsyncWithEncrypt(progressCallback: IEasyBackupRestoreProgressCallBack?, userKey: Int): Boolean {
        VLog.d(TAG, "backupAsyncWithEncrypt: ")
        initSuccess = initModule2()
        if (!initSuccess) {
            try {
                progressCallback?.onFinish(BACKUP_INIT_FAILED)
            } catch (e: RemoteException) {
                VLog.e(TAG, "error in backupAsyncWithEncrypt callback.onFinish(-3) ", e)
            }
            return false
        }
        this.progressCallback = progressCallback
        val encrypteExecutor = EncryptedAsyncTask(this, userKey, 0)
        Thread(encrypteExecutor).start()
        return true
    }

    /**
     * Does nothing if initModule2 fails; otherwise starts BinderAsyncTask with 0, while
     * backupAsync uses 1 and restoreAsync uses 2. Exceptions are printed, not reported to the
     * caller.
     */
    override fun cancel() {
        VLog.i(TAG, "cancel: called")
        try {
            initSuccess = initModule2()
            if (!initSuccess) {
                return
            }
            Thread(BinderAsyncTask(this, 0)).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads packets from pfd, each a 4-byte big-endian length followed by that many bytes, and
     * passes each to onWrite. For example, 00 00 01 00 announces a 256-byte packet. A zero length
     * ends the loop normally, and a size outside 0..BUFFER_SIZE or a truncated stream throws into
     * the catch, which reports BACKUP_INTERNAL_ERROR.
     */
    override fun setData(pfd: ParcelFileDescriptor?, observer: IEasyBackupRestoreObserver?): Boolean {
        VLog.d(TAG, "setData: ")
        initSuccess = initModule2()
        if (!initSuccess) {
            //we should response to client if initialize fails
            try {
                observer?.onFinish(BACKUP_INIT_FAILED)
            } catch (e: RemoteException) {
                VLog.e(TAG, "error in setData observer.onFinish(-3) ", e)
            } finally {
                try {
                    pfd?.close()
                } catch (e: IOException) {
                    VLog.e(TAG, "error in setData pfd.close() ", e)
                }
            }
            return false
        }
        var result = false
        // Closing this stream also closes pfd, which the finally block relies on.
        val fis = ParcelFileDescriptor.AutoCloseInputStream(pfd)
        try {
            if(dataBackupRestore!=null &&
                dataBackupRestore!!.onInit(FLAG_SET_DATA, service!!.applicationContext)){
                var total: Long = 0
                val buffer = ByteArray(4)
                var readPackageSize: Int
                while (true) {
                    if (cancelled) {
                        break
                    }
                    // Read packate size. 4 means int type
                    readFully(4, fis, buffer)
                    readPackageSize = bytesToInt(buffer)
                    if (readPackageSize < 0 || readPackageSize > BUFFER_SIZE) {
                        throw IOException("invalid package size $readPackageSize")
                    }
                    if (readPackageSize != 0) {
                        val packetBuffer = ByteArray(readPackageSize)
                        val packetBufferSize = readFully(readPackageSize, fis, packetBuffer)// read data
                        // packetBufferSize always equals readPackageSize, because readFully
                        // returns only after filling the requested count.
                        dataBackupRestore!!.onWrite(packetBufferSize, packetBuffer) // write data
                        total += packetBufferSize.toLong()
                        // Progress is the running total of payload bytes; the 4-byte length
                        // headers are not counted.
                        observer!!.onProgress(total)
                    }else{
                        break
                    }
                }

                // Both outcomes return true; only the code passed to onWriteFinish and onFinish
                // tells a cancelled restore from a complete one.
                if(cancelled){
                    dataBackupRestore!!.onWriteFinish(BACKUP_RESTORE_CANCEL)
                    observer!!.onFinish(BACKUP_RESTORE_CANCEL)
                    result = true
                }else{
                    dataBackupRestore!!.onWriteFinish(OPERATION_SUCCESS)
                    observer!!.onFinish(OPERATION_SUCCESS)
                    result = true
                }
            }else{
                try{
                    observer!!.onFinish(BACKUP_INTERNAL_ERROR)
                }catch (e: RemoteException){
                    e.printStackTrace()
                }
            }
        }catch (e: Exception){
            VLog.e(TAG, "error in setData ", e)
            try{
                dataBackupRestore!!.onWriteFinish(BACKUP_INTERNAL_ERROR)
                dataBackupRestore!!.onClose()
                dataBackupRestore = null
                observer?.onFinish(BACKUP_INTERNAL_ERROR)
            }catch (cleanupError: Exception){
                VLog.e(TAG, "error in setData dataBackupRestore.onWriteFinish(-1) ", e)
            }
        }finally {
            try{
                if(dataBackupRestore!=null){
                    dataBackupRestore!!.onClose()
                    dataBackupRestore = null
                }
                fis?.close()
            }catch (e: Exception){
                VLog.e(TAG, "error in setData dataBackupRestore.onClose() ", e)
            }
        }
        return result
    }

    /**
     * Same flow as backupAsyncWithEncrypt, but the task is built with 1.
     */
    override fun restoreAsyncWithEncrypt(progressCallback: IEasyBackupRestoreProgressCallBack?, userKey: Int): Boolean {
        VLog.d(TAG, "restoreAsyncWithEncrypt: ")
        initSuccess = initModule2()
        if (!initSuccess) {
            try {
                progressCallback?.onFinish(BACKUP_INIT_FAILED)
            } catch (e: RemoteException) {
                VLog.e(TAG, "error in restoreAsyncWithEncrypt -3 ", e)
            }
            return false
        }
        this.progressCallback = progressCallback
        val encrypteExecutor = EncryptedAsyncTask(this, userKey, 1)
        Thread(encrypteExecutor).start()
        return true
    }

    /**
     * Same setup as backupAsyncWithEncrypt, but runs BinderAsyncTask with 1 and takes no key.
     */
    override fun backupAsync(progressCallback: IEasyBackupRestoreProgressCallBack?): Boolean {
        VLog.d(TAG, "backupAsync: ")
        initSuccess = initModule2()
        if (!initSuccess) {
            try {
                progressCallback?.onFinish(BACKUP_INIT_FAILED)
            } catch (e: RemoteException) {
                VLog.e(TAG, "error in backupAsync callback.onFinish(-3); ", e)
            }
            return false
        }
        this.progressCallback = progressCallback
        val workeExecutor = BinderAsyncTask(this, 1)
        Thread(workeExecutor).start()
        return true
    }

    /**
     * Writer side of the framing that setData reads. Each onRead result is sent as a 4-byte
     * big-endian length followed by that many bytes. For example, 1000 bytes go out as 00 00 03 E8
     * and then the payload. A zero-length marker always follows the loop, even after a cancel, so
     * a reader like setData stops cleanly.
     */
    override fun getData(pfd: ParcelFileDescriptor?, observer: IEasyBackupRestoreObserver?): Boolean {
        VLog.d(TAG, "getData: ")
        initSuccess = initModule2()
        if (!initSuccess) {
            //we should response to client if initialize fails
            try {
                observer?.onFinish(BACKUP_INIT_FAILED)
            } catch (e: RemoteException) {
                VLog.e(TAG, "error in getData observer.onFinish(-3), ", e)
            } finally {
                try {
                    pfd?.close()
                } catch (e: IOException) {
                    VLog.e(TAG, "error in getData pfd.close() ", e)
                }
            }
            return false
        }
        var result = false
        val buffer = ByteArray(BUFFER_SIZE)
        val fos = ParcelFileDescriptor.AutoCloseOutputStream(pfd)
        try{
            if(dataBackupRestore!=null &&
                dataBackupRestore!!.onInit(FLAG_GET_DATA, service!!.applicationContext)){
                var total: Long = 0
                while(true){
                    if(cancelled){break}
                    // The module must return -1 at the end or a count from 0 to buffer.size. A
                    // larger count makes fos.write throw into the catch, and a 0 writes a zero
                    // length that setData treats as the end of the stream.
                    val byteCount = dataBackupRestore!!.onRead(buffer)
                    if(byteCount != -1){
                        //write the package size
                        fos.write(intToBytes(byteCount), 0, 4)
                        //write the buffer
                        fos.write(buffer, 0, byteCount)
                        total = total + byteCount
                        observer!!.onProgress(total)
                    }else{
                        break;
                    }
                }
                //write 0 as end notification
                fos.write(intToBytes(0), 0, 4)
                if(cancelled){
                    dataBackupRestore!!.onReadFinish(BACKUP_RESTORE_CANCEL)
                    observer!!.onFinish(BACKUP_RESTORE_CANCEL)
                }else{
                    dataBackupRestore!!.onReadFinish(OPERATION_SUCCESS)
                    observer!!.onFinish(OPERATION_SUCCESS)
                }
                // Set for both the cancelled and the complete case; only the reported code
                // differs.
                result = true
            }else{
                try{
                    observer!!.onFinish(BACKUP_INTERNAL_ERROR)
                }catch (e: RemoteException){
                    VLog.e(TAG, "error in getData observer.onFinish(-1) ", e)
                }
            }
        }catch (e: Exception){
            VLog.e(TAG, "error in getData ", e)
            try{
                dataBackupRestore!!.onReadFinish(BACKUP_INTERNAL_ERROR)
                dataBackupRestore!!.onClose()
                dataBackupRestore = null
                observer?.onFinish(BACKUP_INTERNAL_ERROR)
            }catch (cleanupError: Exception){
                VLog.e(TAG, "error in getData onReadFinish(-1) ", e)
            }
        }finally {
            try{
                if(dataBackupRestore!=null){
                    dataBackupRestore!!.onClose()
                    dataBackupRestore = null
                }
                fos.flush()
                fos?.close()
                pfd?.close()
            }catch (e: Exception){
                VLog.e(TAG, "error near getData() dataBackupRestore.onClose ", e)
            }
        }
        return result
    }

    /**
     * Same setup as backupAsync, but runs BinderAsyncTask with 2.
     */
    override fun restoreAsync(progressCallback: IEasyBackupRestoreProgressCallBack?): Boolean {
        VLog.d(TAG, "restoreAsync: ")
        initSuccess = initModule2()
        if (!initSuccess) {
            try {
                progressCallback?.onFinish(BACKUP_INIT_FAILED)
            } catch (e: RemoteException) {
                VLog.e(TAG, "error in restoreAsync -3 ", e)
            }
            return false
        }
        this.progressCallback = progressCallback
        val workerExecutor = BinderAsyncTask(this, 2)
        Thread(workerExecutor).start()
        return true
    }

    /**
     * Mirror of backup, using the RESTORE flag and onRestore, with completion reported through
     * finishCallback.
     */
    override fun restore(progressCallback: IEasyBackupRestoreProgressCallBack?): Boolean {
        VLog.d(TAG, "restore: ")
        initSuccess = initModule2()
        if (!initSuccess) {
            //we should response to client if initialize fails
            try {
                progressCallback?.onFinish(BACKUP_INIT_FAILED)
            } catch (e: RemoteException) {
                VLog.e(TAG, "error in restore -3 ", e)
            }
            return false
        }
        this.progressCallback = progressCallback
        try{
            if(dataBackupRestore!=null &&
                dataBackupRestore!!.onInit(RESTORE, service!!.applicationContext)){
                dataBackupRestore!!.onRestore(finishCallback)
                return true
            }else{
                (finishCallback as DelegateHolder).notifyFinish(BACKUP_INTERNAL_ERROR)
            }
        }catch (e: Exception){
            VLog.e(TAG, "error in restore ", e)
            (finishCallback as DelegateHolder).notifyFinish(BACKUP_INTERNAL_ERROR)
        }
        return false
    }

    /**
     * These getters expose the shared state to code outside the class, such as the worker tasks
     * that receive this binder.
     */
    fun getService(): EasyTransferService? {
        return service
    }

    fun getDataBackupRestore(): DataBackupRestore? {
        return dataBackupRestore
    }

    fun getProgressCallback(): IEasyBackupRestoreProgressCallBack? {
        return progressCallback
    }

    fun getFinishCallback(): DataBackupCallback {
        return finishCallback
    }

    /**
     * Loops because InputStream.read may return fewer bytes than requested. It returns
     * desiredByteCount exactly or throws if the stream ends first, and a request of 0 returns 0
     * without reading.
     */
    @Throws(IOException::class)
    private fun readFully(desiredByteCount: Int, inputStream: InputStream, buffer: ByteArray): Int {
        var totalCount = 0
        while (totalCount < desiredByteCount) {
            val encryptedCount = inputStream.read(buffer, totalCount, desiredByteCount - totalCount)
            if (encryptedCount < 0) {
                throw IOException("unexpected end of stream")
            }
            totalCount += encryptedCount
        }
        return totalCount
    }

    /**
     * Big-endian decode: each byte is masked with 0xFF so negative bytes do not sign-extend. For
     * example, 00 00 9C 40 gives 40000, and FF FF FF FF gives -1, which setData rejects.
     */
    private fun bytesToInt(b: ByteArray): Int {
        return b[3].toInt() and 0xFF or (b[2].toInt() and 0xFF shl 8) or (b[1].toInt() and 0xFF shl 16) or (b[0].toInt() and 0xFF shl 24)
    }

    /**
     * Inverse of bytesToInt, most significant byte first; for example, 40960 becomes 00 00 A0 00.
     */
    private fun intToBytes(value: Int): ByteArray {
        return byteArrayOf(
                (0xFF and (value shr 24)).toByte(),
                (0xFF and (value shr 16)).toByte(),
                (0xFF and (value shr 8)).toByte(),
                (0xFF and value).toByte())
    }

    /**
     * Built with this binder when the object is constructed. backup, restore and getFinishCallback
     * use it, and the casts in backup and restore expect it to remain a DelegateHolder.
     */
    @JvmField
    internal var finishCallback: DataBackupCallback = DelegateHolder(this)
}
