package br.gov.pi.tce.sagres;

import br.gov.pi.tce.sagres.entity.AgentePolitico;
import br.gov.pi.tce.sagres.entity.Gestor;
import br.gov.pi.tce.sagres.entity.TipoAgentePolitico;
import br.gov.pi.tce.sagres.entity.TipoAtoJuridico;
import br.gov.pi.tce.sagres.entity.UnidadeGestoraAdm;
import br.gov.pi.tce.sagres.entity.UnidadeOrcamentaria;
import br.gov.pi.tce.sagres.gui.LoginFrame;
import br.gov.pi.tce.sagres.gui.MainWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Test helpers: a fresh in-memory database per login, the Swing thread, and the option panes that
 * the screens open.
 */
public final class Ambiente {

    /**
     * Counts logins so each one gets a database name of its own. It is never reset, so no test
     * reuses an earlier test's database.
     */
    private static int bancos;

    private Ambiente() {
    }

    /** Logs in as a user does, on a new in-memory database, and returns the main window. */
    public static MainWindow entrar() throws Exception {
        // Set before the login window is created, so the login that follows connects to this
        // database. ";create=true" makes Derby create it in memory.
        System.setProperty("banco.url", "jdbc:derby:memory:sagres" + (++bancos) + ";create=true");
        return entrarNoBancoAtual();
    }

    /** Logs in again on the database of the last login. */
    public static MainWindow entrarNoBancoAtual() throws Exception {
        // The window is built and shown on the Swing thread. The clicks go in a separate call,
        // after the login screen is complete.
        LoginFrame login = naEdt(() -> {
            LoginFrame janela = new LoginFrame();
            janela.setVisible(true);
            janela.exibirLogin();
            return janela;
        });
        naEdt(() -> {
            componentes(login, JTextField.class).get(0).setText("teste");
            botao(login, "Entrar").doClick();
            return null;
        });
        // The main window appears after the click has been handled, so it is awaited rather than
        // taken from the click.
        return esperarJanela(MainWindow.class);
    }

    /** Waits until a window of that type is showing, and returns it. */
    public static <T extends Window> T esperarJanela(Class<T> tipo) throws Exception {
        // esperar treats null as "not yet", so this keeps polling until a window of the type is
        // showing.
        return esperar(() -> {
            for (Window janela : Window.getWindows()) {
                if (tipo.isInstance(janela) && janela.isShowing()) {
                    return tipo.cast(janela);
                }
            }
            return null;
        });
    }

    /** The texts of a filled report, each followed by '|'. */
    public static String textos(JasperPrint impressao) {
        StringBuilder textos = new StringBuilder();
        for (JRPrintPage pagina : impressao.getPages()) {
            for (JRPrintElement elemento : pagina.getElements()) {
                if (elemento instanceof JRPrintText) {
                    // getFullText gives the filled text. The trailing '|' keeps adjacent texts
                    // apart when tests search the result.
                    textos.append(((JRPrintText) elemento).getFullText()).append('|');
                }
            }
        }
        return textos.toString();
    }

    /** Closes every window, as a test's end. */
    public static void fecharJanelas() throws Exception {
        naEdt(() -> {
            for (Window janela : Window.getWindows()) {
                janela.dispose();
            }
            return null;
        });
    }

    /** Stores an agente político with that CPF, its gestor, and a unidade orçamentária for it. */
    public static UnidadeOrcamentaria unidadeOrcamentaria(String numero, String cpf) {
        EntityManager em = MainWindow.entityManagerFactory.createEntityManager();
        try {
            em.getTransaction().begin();
            AgentePolitico agente = new AgentePolitico();
            agente.setNome("Agente " + cpf);
            agente.setCpf(cpf);
            // The type rows with id 1 must already be in the database; find gives null otherwise.
            agente.setTipoAgentePolitico(em.find(TipoAgentePolitico.class, (short) 1));
            // merge returns a managed instance; the static unidadeGestora itself is not attached
            // to this manager.
            agente.setUnidadeGestora(em.merge(MainWindow.unidadeGestora));
            agente.setMesReferencia(MainWindow.unidadeGestora.getMesReferencia());
            agente.setAnoReferencia(MainWindow.unidadeGestora.getAnoReferencia());
            em.persist(agente);
            Gestor gestor = new Gestor();
            gestor.setAgentePolitico(agente);
            em.persist(gestor);
            UnidadeOrcamentaria uo = new UnidadeOrcamentaria(null, "Unidade " + numero,
                    MainWindow.unidadeGestora.getAnoReferencia(), MainWindow.unidadeGestora.getMesReferencia(), numero);
            uo.setGestor(gestor);
            uo.setTipoAtoJuridico(em.find(TipoAtoJuridico.class, (short) 1));
            // Takes the first stored UnidadeGestoraAdm, and throws IndexOutOfBoundsException when
            // none is stored.
            uo.setUnidadeGestoraAdm(em.createQuery("select u from UnidadeGestoraAdm u", UnidadeGestoraAdm.class).getResultList().get(0));
            em.persist(uo);
            em.getTransaction().commit();
            return uo;
        } finally {
            // Closed even when the commit fails. The returned entity is then detached.
            em.close();
        }
    }

    /** Counts the rows of a JPQL query, e.g. "select count(v) from Veiculo v". */
    public static long contar(String jpql) {
        EntityManager em = MainWindow.entityManagerFactory.createEntityManager();
        try {
            // The query must yield one value. JPQL count gives a Long, and any other result type
            // fails the cast.
            return (Long) em.createQuery(jpql).getSingleResult();
        } finally {
            em.close();
        }
    }

    /** A private field of a screen, read as its class declares it. */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object tela, String nome) throws Exception {
        // Only fields declared by the object's own class are found. A field inherited from a
        // superclass throws NoSuchFieldException.
        Field campo = tela.getClass().getDeclaredField(nome);
        campo.setAccessible(true);
        return (T) campo.get(tela);
    }

    /**
     * Runs acao on the Swing thread, waits for it, and returns its result. invokeAndWait throws an
     * Error if it is called from the Swing thread itself.
     */
    public static <T> T naEdt(Callable<T> acao) throws Exception {
        AtomicReference<T> resultado = new AtomicReference<T>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    resultado.set(acao.call());
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            });
        } catch (InvocationTargetException ex) {
            // The cause is the acao's unchecked exception, or the RuntimeException wrapping a
            // checked one. Callers see that instead of the invocation wrapper.
            throw (Exception) ex.getCause();
        }
        return resultado.get();
    }

    /**
     * Runs acao on the Swing thread and answers the first option pane it opens with resposta.
     * Returns that pane's "title: message", or null when acao opened none.
     */
    public static String responder(Callable<?> acao, Object resposta) throws Exception {
        AtomicReference<String> mensagem = new AtomicReference<String>();
        AtomicBoolean terminou = new AtomicBoolean();
        // An option pane is modal, so naEdt(acao) does not return until the pane is answered. A
        // second thread polls for the pane every 50 ms and answers it.
        Thread vigia = new Thread(() -> {
            while (!terminou.get()) {
                for (Window janela : Window.getWindows()) {
                    List<JOptionPane> paineis = janela instanceof JDialog && janela.isShowing()
                            ? componentes(janela, JOptionPane.class) : new ArrayList<JOptionPane>();
                    if (!paineis.isEmpty()) {
                        mensagem.set(((JDialog) janela).getTitle() + ": " + paineis.get(0).getMessage());
                        // The answer is posted to the Swing thread, where it runs inside the modal
                        // pane's event loop. Setting the value closes the pane.
                        SwingUtilities.invokeLater(() -> paineis.get(0).setValue(resposta));
                        // Only the first pane found is answered; the watcher ends after it.
                        return;
                    }
                }
                pausa(50);
            }
        });
        vigia.start();
        try {
            naEdt(acao);
        } finally {
            // Stops the watcher whether or not acao threw. When no pane opened, the message stays
            // null.
            terminou.set(true);
            vigia.join();
        }
        return mensagem.get();
    }

    public static String responderOk(Callable<?> acao) throws Exception {
        return responder(acao, JOptionPane.OK_OPTION);
    }

    /** Starts acao on the Swing thread without waiting: for the modal windows it opens. */
    public static void iniciar(Callable<?> acao) {
        // invokeLater returns at once, so a modal window opened by acao does not block the test.
        // Exceptions are thrown on the Swing thread, not to the caller.
        SwingUtilities.invokeLater(() -> {
            try {
                acao.call();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    /**
     * Polls condicao on the Swing thread every 50 ms, up to 400 times (about 20 seconds). Both
     * null and Boolean.FALSE count as not ready.
     */
    public static <T> T esperar(Callable<T> condicao) throws Exception {
        for (int i = 0; i < 400; i++) {
            T valor = naEdt(condicao);
            if (valor != null && !Boolean.FALSE.equals(valor)) {
                return valor;
            }
            pausa(50);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The components of that type under raiz, in tree order (menus included). */
    public static <T> List<T> componentes(Container raiz, Class<T> tipo) {
        List<T> achados = new ArrayList<T>();
        // A JMenu keeps its items in its popup, not among its own components, so its menu
        // components are searched instead.
        for (Component filho : raiz instanceof JMenu ? ((JMenu) raiz).getMenuComponents() : raiz.getComponents()) {
            if (tipo.isInstance(filho)) {
                achados.add(tipo.cast(filho));
            }
            if (filho instanceof Container) {
                achados.addAll(componentes((Container) filho, tipo));
            }
        }
        return achados;
    }

    /** The button (or menu item) under raiz whose text is texto, or else contains it. */
    public static AbstractButton botao(Container raiz, String texto) {
        AbstractButton contem = null;
        for (AbstractButton botao : componentes(raiz, AbstractButton.class)) {
            // An exact match wins even when a partial match came earlier. Among partial matches,
            // the first in tree order is kept.
            if (texto.equals(botao.getText())) {
                return botao;
            }
            if (contem == null && botao.getText() != null && botao.getText().contains(texto)) {
                contem = botao;
            }
        }
        if (contem == null) {
            throw new AssertionError("no button " + texto);
        }
        return contem;
    }

    public static void pausa(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            // The interrupt flag is restored so that callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
